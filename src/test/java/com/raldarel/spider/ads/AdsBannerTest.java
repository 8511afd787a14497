package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.utility.ad.view.AdView;
import com.utility.ad.view.AdViewListener;

import lorveno.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner: the ad layer builds it from the "_banner" config through its parser, it loads and is
 * shown in a frame at the bottom of the table; removing it empties the frame.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest {

    @Test
    public void bannerLoadsAtTheBottomOfTheTable() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        AdsTestSupport.initAds(main);

        FrameLayout bannerFrame = new FrameLayout(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(bannerFrame, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        AdView banner = AdManager.getAdView("_banner");
        assertNotNull(banner);
        final List<String> events = new ArrayList<>();
        banner.load(new AdViewListener() {
            @Override public void onSuccess(AdView ad) { events.add("loaded"); }
            @Override public void onFailure(AdView ad) { events.add("failed"); }
            @Override public void onClick(AdView ad) { events.add("clicked"); }
        });
        banner.addInViewGroup(bannerFrame);
        AdsTestSupport.idle(100);

        assertEquals("[loaded]", events.toString());
        assertTrue(banner.isLoaded());
        assertEquals(1, bannerFrame.getChildCount());
        TextView headline = bannerFrame.findViewById(R.id.ad_headline);
        assertEquals("Ad", headline.getText().toString());
        assertTrue(headline.isShown());

        banner.removeFromContainer();
        assertEquals(0, bannerFrame.getChildCount());
    }
}
