package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.util.VersionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The banner from the start with the app's own ad config: none in the first ten minutes after
 * install; later the table's banner frame, at its bottom, gets the "_banner" priority group's
 * first Google banner once it has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest {

    @Test
    public void bannerLoadsAtTheBottomOfTheTableAfterTheFirstMinutes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // VersionStore keeps the preferences of the first application it saw; this test's app is new.
        java.lang.reflect.Field prefs = VersionStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        VersionStore.init(app);

        ViewGroup frame = AdsTestSupport.startMain().findViewById(R.id.ads_banner_frame);
        AdsTestSupport.idle(100);
        assertEquals(0, frame.getChildCount());

        // Installed eleven minutes ago.
        app.getSharedPreferences("version", Context.MODE_PRIVATE).edit()
                .putLong("install_time", System.currentTimeMillis() - 11 * 60 * 1000).commit();
        MainActivity main = AdsTestSupport.startMain();
        frame = main.findViewById(R.id.ads_banner_frame);
        AdsTestSupport.idle(100);

        assertEquals(1, frame.getChildCount());
        View banner = frame.getChildAt(0);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView);
        assertEquals("Ad", ((TextView) ((ViewGroup) banner).getChildAt(0)).getText().toString());
        assertTrue(banner.isShown());
        View table = (View) frame.getParent();
        assertEquals(table.getHeight(), frame.getBottom());
        assertTrue(main.findViewById(R.id.card_desktop).getBottom() <= frame.getTop());
    }
}
