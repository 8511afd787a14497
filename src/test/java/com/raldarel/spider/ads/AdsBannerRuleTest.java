package com.raldarel.spider.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.ad.GameAdStrategy;
import com.raldarel.spider.util.VersionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner is held back for the first ten minutes after install (VersionStore's install time). */
@RunWith(RobolectricTestRunner.class)
public class AdsBannerRuleTest {

    @Test
    public void bannerWaitsTenMinutesAfterInstall() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        // VersionStore keeps the preferences of the first application it saw; this test's app is new.
        java.lang.reflect.Field prefs = VersionStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        VersionStore.init(main);
        long now = System.currentTimeMillis();

        setInstallTime(main, now - 9 * 60 * 1000 - 30 * 1000);
        assertFalse(GameAdStrategy.getInstance().canNewUserShowBanner());

        setInstallTime(main, now - 10 * 60 * 1000 - 30 * 1000);
        assertTrue(GameAdStrategy.getInstance().canNewUserShowBanner());

        // A clock before the install time allows the banner.
        setInstallTime(main, now + 60 * 1000);
        assertTrue(GameAdStrategy.getInstance().canNewUserShowBanner());
    }

    private static void setInstallTime(Context context, long time) {
        context.getSharedPreferences("version", Context.MODE_PRIVATE).edit().putLong("install_time", time).commit();
    }
}
