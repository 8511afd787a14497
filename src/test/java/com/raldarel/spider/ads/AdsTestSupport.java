package com.raldarel.spider.ads;

import android.content.Context;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;

import org.robolectric.shadows.ShadowLooper;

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
}
