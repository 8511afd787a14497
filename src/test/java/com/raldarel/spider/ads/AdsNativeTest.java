package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;

import com.raldarel.spider.activity.MainActivity;

import ad.nativeads.NativeAd2;
import ad.nativeads.NativeAdListener;
import ads.NativeAdManager;
import lorveno.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The native ad: once AdMob is initialized a load starts and the ad arrives; a pause releases it. */
@RunWith(RobolectricTestRunner.class)
public class AdsNativeTest {

    @Test
    public void nativeAdLoadsAfterAdmobInit() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        final List<String> events = new ArrayList<>();
        NativeAdManager nativeAd = new NativeAdManager(main, "native");
        nativeAd.setListener(new NativeAdListener() {
            @Override public void onNativeAdLoadStart(NativeAd2 ad) { events.add("start"); }
            @Override public void onNativeAdLoaded(NativeAd2 ad) { events.add("loaded"); }
            @Override public void onNativeAdFailed(NativeAd2 ad, String error) { events.add("failed " + error); }
            @Override public void onNativeAdShown(NativeAd2 ad) { events.add("shown"); }
        });

        nativeAd.load();
        AdsTestSupport.idle(100);
        assertEquals("[start, failed Admob Not Init]", events.toString());

        AdManager.onAdmobInitialized();
        events.clear();
        nativeAd.load();
        AdsTestSupport.idle(100);
        assertEquals("[start, loaded]", events.toString());
        nativeAd.onActivityPaused(main);
    }
}
