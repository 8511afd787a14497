package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.ad.IntervalInterstitialAd;
import com.raldarel.spider.victory.UI2_VictoryDialog;
import com.raldarel.spider.victory.WinTestSupport;
import com.utility.ad.googlenative.GoogleNativeInterstitialAdActivity;

import app.game.support.GameSettings;
import dordalix.AdUnitBase;
import dordalix.RetryInterAd;
import lorveno.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial through the ad layer: built from the "_interstitial" config, loaded, shown
 * full screen over the table, closed with its close button; and the app's own "_inter" after the
 * victory dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInterstitialTest {

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        AdsTestSupport.initAds(main);

        AdUnitBase inter = AdManager.getInterstitialAd("_interstitial");
        final List<String> events = new ArrayList<>();
        inter.setListener2(AdsTestSupport.recorder(events));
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
     * The retry rule of the interstitial units (RetryInterAd): a failed load is tried again 30 s
     * later, not at once, and a loaded ad is kept, not loaded again.
     */
    @Test
    public void aFailedLoadIsTriedAgainAfter30SecondsAndALoadedAdIsKept() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        final List<String> loads = new ArrayList<>();
        RetryInterAd unit = new RetryInterAd() {
            @Override protected boolean isReady2() { return false; }
            @Override protected void loadAd2() { loads.add("load"); }
            @Override public boolean isReady() { return false; }
            @Override public AdPlatform getAdType() { return AdPlatform.ADP_ADMOB; }
            @Override public String getDescription() { return "unit"; }
            @Override public String getTag() { return "unit"; }
        };
        unit.onActivityResumed(main);
        unit.onAdLoadFailed(unit);
        assertEquals("[]", loads.toString());
        AdsTestSupport.idle(30000);
        assertEquals("[load]", loads.toString());
        unit.onAdLoaded2(unit);
        AdsTestSupport.idle(60000);
        assertEquals("[load]", loads.toString());
    }

    /**
     * After the victory dialog, with the app's own ad config ("_inter": a priority group of one MAX
     * unit): the MAX interstitial shows once; the next win within 31 s shows none.
     */
    @Test
    public void victoryInterstitialFromTheAppConfigShowsOnceWithinItsInterval() throws Exception {
        // No interstitial has been shown in this process yet.
        Field lastShowTime = IntervalInterstitialAd.class.getDeclaredField("lastShowTime");
        lastShowTime.setAccessible(true);
        lastShowTime.setLong(null, -1);
        MainActivity main = AdsTestSupport.startMain();
        GameSettings.getInstance(main).setVictoryAnim(false);
        // The settlement animation loads on a background thread.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            AdsTestSupport.idle(10);
        }
        final List<String> shown = new ArrayList<>();
        AdManager.setEventListener((platform, network, unit, format, revenue, currency) ->
                shown.add(platform + " " + format + " " + unit));
        AdsTestSupport.idle(100);

        winAndCloseTheVictoryDialog(main);
        assertEquals("[Max INTER MAX_INTER_AD_UNIT_ID]", shown.toString());
        winAndCloseTheVictoryDialog(main);
        assertEquals(1, shown.size());
        AdManager.setEventListener(null);
    }

    /** A won game on the table: the settlement plays, then the victory dialog, closed. */
    private static void winAndCloseTheVictoryDialog(MainActivity main) throws Exception {
        main.setGame(WinTestSupport.wonGame());
        main.onGameWon();
        AdsTestSupport.idle(3000);
        // A device's window manager makes the shown settlement visible, and its animation plays.
        Object viewRoot = ShadowDialog.getLatestDialog().getWindow().getDecorView().getParent();
        viewRoot.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(viewRoot, true);
        AdsTestSupport.idle(3000);
        UI2_VictoryDialog victory = (UI2_VictoryDialog) main.getSupportFragmentManager()
                .findFragmentByTag(UI2_VictoryDialog.class.getSimpleName());
        victory.getView().findViewById(R.id.tv_retry).performClick();
        AdsTestSupport.idle(3000);
    }
}
