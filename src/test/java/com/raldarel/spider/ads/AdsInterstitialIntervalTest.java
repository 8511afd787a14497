package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldarel.spider.ad.GameAdStrategy;
import com.raldarel.spider.ad.IntervalInterstitialAd;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The interstitial after the victory dialog: not after a rewarded video on that dialog, and at
 * least 31 s after the last interstitial closed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInterstitialIntervalTest {

    /** An interstitial that is always loaded and closes when the test says so. */
    static class ScreenAd extends InterstitialAd {
        InterstitialAdListener listener;
        int shows;

        @Override public boolean isLoaded() { return true; }
        @Override public void load(InterstitialAdListener listener) { this.listener = listener; listener.onSuccess(this); }
        @Override public boolean show() { shows++; listener.onShow(this, "test", ""); return true; }
        @Override public String getDescription() { return "test"; }
        @Override public String getID() { return ""; }
        @Override public ADProvider getProvider() { return ADProvider.ADP_ADMOB; }
        void close() { listener.onDismiss(this); }
    }

    @Test
    public void victoryInterstitialKeeps31SecondsBetweenShows() throws Exception {
        ScreenAd inner = new ScreenAd();
        IntervalInterstitialAd ad = new IntervalInterstitialAd(inner);
        ad.load(null);
        assertEquals(31000L, staticField("SHOW_AD_INTERVAL"));
        closedAgo(40000);

        GameAdStrategy.getInstance().onShowVictoryDialog();
        assertTrue(GameAdStrategy.getInstance().canShowInterOnVictoryDialogDismiss());
        assertTrue(ad.show());
        assertFalse("not while one is on screen", ad.canShow());
        inner.close();

        assertFalse(ad.show());
        closedAgo(30500);
        assertFalse(ad.show());
        closedAgo(31500);
        assertTrue(ad.show());
        assertEquals(2, inner.shows);
        inner.close();

        // A rewarded video watched on the victory dialog skips the interstitial.
        GameAdStrategy.getInstance().onShowVictoryDialog();
        GameAdStrategy.getInstance().onShowVictroyRewardVideo();
        assertFalse(GameAdStrategy.getInstance().canShowInterOnVictoryDialogDismiss());
    }

    /** Moves the last close of an interstitial this many milliseconds into the past. */
    private static void closedAgo(long millis) throws Exception {
        Field f = IntervalInterstitialAd.class.getDeclaredField("lastShowTime");
        f.setAccessible(true);
        f.setLong(null, System.currentTimeMillis() - millis);
    }

    private static Object staticField(String name) throws Exception {
        Field f = IntervalInterstitialAd.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}
