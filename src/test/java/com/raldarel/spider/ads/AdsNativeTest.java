/*
 * Drives native ads through a listener that logs each callback as a short word and compares the
 * logged sequence with an expected string. The first test shows that a load only succeeds once
 * AdManager.onAdmobInitialized has been called. The second wraps a single overridden
 * NativeAdManager in a PriorityNativeAd and checks which child events and lifecycle calls come
 * through the group.
 */
package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.raldarel.spider.activity.MainActivity;

import ad.nativeads.NativeAd2;
import ad.nativeads.NativeAdListener;
import ad.priority.PriorityNativeAd;
import ads.NativeAdManager;
import lorveno.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The native ad: once AdMob is initialized a load starts and the ad arrives; a pause releases it. */
@RunWith(RobolectricTestRunner.class)
public class AdsNativeTest {

    @Test
    public void nativeAdLoadsAfterAdmobInit() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        final List<String> events = new ArrayList<>();
        NativeAdManager nativeAd = new NativeAdManager(main, "native");
        nativeAd.setListener(recorder(events));

        // Before onAdmobInitialized, the load reports its start and then fails with the error text
        // "Admob Not Init".
        nativeAd.load();
        AdsTestSupport.idle(100);
        assertEquals("[start, failed Admob Not Init]", events.toString());

        AdManager.onAdmobInitialized();
        // Clearing the log keeps the earlier failure out of the second comparison.
        events.clear();
        nativeAd.load();
        AdsTestSupport.idle(100);
        assertEquals("[start, loaded]", events.toString());
        nativeAd.onActivityPaused(main);
    }

    /**
     * A "priority" group of native ads hands its children's events on and passes them each
     * lifecycle call.
     */
    @Test
    public void priorityGroupRelaysChildEventsAndLifecycle() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        AdManager.onAdmobInitialized();
        final List<String> events = new ArrayList<>();
        // This child records only resume and destroy, so the pause call leaves no entry and the
        // expected list ends with those two words.
        NativeAdManager child = new NativeAdManager(main, "native") {
            @Override public void onActivityResumed(Activity activity) { events.add("resumed"); }
            @Override public void onActivityDestroyed(Activity activity) { events.add("destroyed"); }
        };
        PriorityNativeAd group = new PriorityNativeAd(Arrays.asList(child));
        // The listener is set on the group, not the child, so the child's start and loaded events
        // reach the log only through the group.
        group.setListener(recorder(events));
        child.load();
        AdsTestSupport.idle(100);
        group.onActivityPaused(main);
        group.onActivityResumed(main);
        group.onActivityDestroyed(main);
        assertEquals("[start, loaded, resumed, destroyed]", events.toString());
    }

    /**
     * A failure logs its error text after the word, so the expected string can match the exact
     * reason.
     */
    private static NativeAdListener recorder(final List<String> events) {
        return new NativeAdListener() {
            @Override public void onNativeAdLoadStart(NativeAd2 ad) { events.add("start"); }
            @Override public void onNativeAdLoaded(NativeAd2 ad) { events.add("loaded"); }
            @Override public void onNativeAdFailed(NativeAd2 ad, String error) { events.add("failed " + error); }
            @Override public void onNativeAdShown(NativeAd2 ad) { events.add("shown"); }
        };
    }
}
