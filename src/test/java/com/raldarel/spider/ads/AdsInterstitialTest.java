package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.ad.AdUnitInterstitialAd;
import com.raldarel.spider.ad.GameAdStrategy;
import com.raldarel.spider.ad.IntervalInterstitialAd;
import com.utility.ad.googlenative.GoogleNativeInterstitialAdActivity;

import dordalix.AdEventListener;
import dordalix.AdUnitBase;
import lorveno.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial through the ad layer: built from the "_interstitial" config, loaded, shown
 * full screen over the table, closed with its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInterstitialTest {

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        AdsTestSupport.initAds(main);

        AdUnitBase inter = AdManager.getInterstitialAd("_interstitial");
        final List<String> events = new ArrayList<>();
        inter.setListener2(new AdEventListener() {
            @Override public void onAdClicked2(AdUnitBase ad) { events.add("clicked"); }
            @Override public void onAdClosed(AdUnitBase ad) { events.add("closed"); }
            @Override public void onAdLoadFailed(AdUnitBase ad) { events.add("failed"); }
            @Override public void onAdLoaded2(AdUnitBase ad) { events.add("loaded"); }
            @Override public void onAdShown(AdUnitBase ad, String network, String unit) { events.add("shown " + unit); }
        });
        AdsTestSupport.idle(100);
        assertTrue(inter.isLoaded());

        assertTrue(inter.isReady());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoogleNativeInterstitialAdActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<GoogleNativeInterstitialAdActivity> screen =
                Robolectric.buildActivity(GoogleNativeInterstitialAdActivity.class, started).setup().visible();
        screen.get().findViewById(R.id.ivClose).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals("[loaded, shown inter-unit, closed]", events.toString());
        assertFalse("a closed ad is gone", inter.isReady());
    }

    /**
     * After the victory dialog: the layer's interstitial behind IntervalInterstitialAd shows once,
     * and right after it closed the 31 s interval holds the next one back.
     */
    @Test
    public void victoryInterstitialThroughTheLayerKeepsItsInterval() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        AdsTestSupport.initAds(main);
        IntervalInterstitialAd victoryAd = new IntervalInterstitialAd(
                new AdUnitInterstitialAd(AdManager.getInterstitialAd("_interstitial")));
        victoryAd.load(null);
        AdsTestSupport.idle(100);

        GameAdStrategy.getInstance().onShowVictoryDialog();
        assertTrue(GameAdStrategy.getInstance().canShowInterOnVictoryDialogDismiss());
        assertTrue(victoryAd.isLoaded());
        assertTrue(victoryAd.show());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GoogleNativeInterstitialAdActivity> screen =
                Robolectric.buildActivity(GoogleNativeInterstitialAdActivity.class, started).setup().visible();
        assertFalse("not while it is on screen", victoryAd.canShow());
        screen.get().findViewById(R.id.ivClose).performClick();
        screen.pause().stop().destroy();

        assertFalse("31 s after the close", victoryAd.canShow());
    }
}
