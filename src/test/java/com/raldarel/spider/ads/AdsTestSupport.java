package com.raldarel.spider.ads;

import android.content.Context;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;

import org.robolectric.shadows.ShadowLooper;

import dordalix.AdEventListener;
import dordalix.AdUnitBase;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the app as the launcher does (App, launcher activity, MainActivity). */
final class AdsTestSupport {

    private AdsTestSupport() {
    }

    static MainActivity startMain() throws Exception {
        return Table.launch().get();
    }

    /** The ad config the tests give the ad layer: banner and interstitial from google-native units. */
    static final String AD_CONFIG = "{\"ad\":{"
            + "\"_banner\":{\"type\":\"google-native\",\"id\":\"banner-unit\",\"valid\":30},"
            + "\"_interstitial\":{\"type\":\"google-native\",\"id\":\"inter-unit\"}}}";

    /** Starts the ad layer as the app would, with AD_CONFIG. */
    static void initAds(Context context) {
        ad.priority.AdSdk.getInstance().init(context.getApplicationContext(), "", AD_CONFIG, null);
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** A listener that adds each event of an interstitial or app-open ad to events. */
    static AdEventListener recorder(final List<String> events) {
        return new AdEventListener() {
            @Override public void onAdClicked2(AdUnitBase ad) { events.add("clicked"); }
            @Override public void onAdClosed(AdUnitBase ad) { events.add("closed"); }
            @Override public void onAdLoadFailed(AdUnitBase ad) { events.add("failed"); }
            @Override public void onAdLoaded2(AdUnitBase ad) { events.add("loaded"); }
            @Override public void onAdShown(AdUnitBase ad, String network, String unit) { events.add("shown " + unit); }
        };
    }
}
