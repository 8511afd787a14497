/*
 * Tests the rewarded-video path to an unlock that the player cannot afford. The test gives 350
 * coins and opens the background page. Tapping the background that costs 400 brings up a video
 * offer, and accepting it shows one rewarded ad, counted through GameDatas.getRewardCount().
 * Closing the add-coin dialog credits the reward, and a second tap then offers the purchase and
 * completes it.
 */
package com.raldarel.spider.view.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.game.GameDatas;
import com.raldarel.spider.view.theme.viewmodel.SS_BackgroundViewModel;
import com.raldarel.spider.view.theme.viewmodel.UI2_ThemeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Unlocking by rewarded ad: short of coins, the screen offers a video (the ad layer's rewarded ad);
 * watching it grants 60 coins (shown by the add-coin dialog, credited when it closes), which is
 * enough to unlock the background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class ThemeAdUnlockTest {

    @Test
    public void watchedVideoGrantsTheCoinsThatUnlockTheBackground() throws Exception {
        MainActivity main = ThemeTestSupport.startMain();
        // 350 is 50 short of the 400 price, so the first tap gets the video offer.
        ThemeTestSupport.addCoins(main, 350);
        UI2_ThemeDialog dialog = ThemeTestSupport.open(main, UI2_ThemeViewModel.ThemeSection.BACKGROUND);

        // bg2 costs 400.
        ThemeTestSupport.clickItem(dialog, "background", 3);
        // The offer message is formatted with the 60-coin reward.
        assertEquals(main.getString(R.string.theme_uc_video_info, 60), ThemeTestSupport.alertMessage(main));
        // The count is taken before the click, so the check depends only on this click and not on
        // earlier shows.
        int shows = GameDatas.getRewardCount();
        ThemeTestSupport.clickAlert(main, R.id.positiveButton);
        // One rewarded ad of the ad layer was shown.
        assertEquals(shows + 1, GameDatas.getRewardCount());

        UI2_AddCoinDialog added = ThemeTestSupport.shown(main, UI2_AddCoinDialog.class);
        assertNotNull("add-coin dialog after the video", added);
        ThemeTestSupport.find(added.getView(), R.id.container).performClick();
        // Three seconds is enough for the add-coin dialog to close and credit the coins.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(ThemeTestSupport.shown(main, UI2_AddCoinDialog.class));
        // 350 + 60 = 410.
        assertEquals(410, ThemeTestSupport.coins(main));

        ThemeTestSupport.clickItem(dialog, "background", 3);
        // Now that 410 ≥ 400, the same tap offers the purchase at its price.
        assertEquals(main.getString(R.string.ss_theme_buy_body, 400), ThemeTestSupport.alertMessage(main));
        ThemeTestSupport.clickAlert(main, R.id.positiveButton);
        // 410 − 400 = 10.
        assertEquals(10, ThemeTestSupport.coins(main));
        SS_BackgroundViewModel.BackgroundItem bg2 = (SS_BackgroundViewModel.BackgroundItem)
                ThemeTestSupport.items(dialog, "background", SS_BackgroundViewModel.class).get(3);
        // The bought background also becomes the active one.
        assertTrue(bg2.isActive());
    }
}
