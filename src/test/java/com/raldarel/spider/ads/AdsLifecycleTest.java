package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;
import com.raldarel.spider.ad.RewardAdHelper;
import com.raldarel.spider.util.VersionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table hands its pause and resume to the ad layer: the banner, which refreshes every 30 s,
 * requests nothing while the table is in the background and goes on after it comes back; the
 * rewarded ad still loads and pays after the pause.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsLifecycleTest {

    /** The ad layer's banner requests so far, as its event log sends them to analytics. */
    private static int bannerRequests() throws Exception {
        java.lang.reflect.Field names = FirebaseAnalytics.class.getDeclaredField("eventNames");
        names.setAccessible(true);
        Context app = RuntimeEnvironment.getApplication();
        return Collections.frequency((List<?>) names.get(FirebaseAnalytics.getInstance(app)), "BannerAdRequest");
    }

    @Test
    public void bannerRestsInTheBackgroundAndTheRewardedAdStillPays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Installed eleven minutes ago, so the table shows a banner (see AdsBannerTest).
        java.lang.reflect.Field prefs = VersionStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        VersionStore.init(app);
        app.getSharedPreferences("version", Context.MODE_PRIVATE).edit()
                .putLong("install_time", System.currentTimeMillis() - 11 * 60 * 1000).commit();
        ActivityController<MainActivity> table = Table.launch();
        AdsTestSupport.idle(100);

        int requests = bannerRequests();
        AdsTestSupport.idle(65_000);
        int inFront = bannerRequests() - requests;
        assertTrue(inFront > 0);

        table.pause().stop();
        requests = bannerRequests();
        AdsTestSupport.idle(65_000);
        assertEquals(requests, bannerRequests());

        table.start().resume();
        AdsTestSupport.idle(65_000);
        assertEquals(requests + inFront, bannerRequests());

        RewardAdHelper helper = RewardAdHelper.getInstance();
        assertTrue(helper.isLoaded());
        final List<String> calls = new ArrayList<>();
        helper.show(RewardAdHelper.TYPE.MAGIC, () -> calls.add("reward"), () -> calls.add("close"));
        AdsTestSupport.idle(100);
        assertEquals("[reward]", calls.toString());
    }
}
