/*
 * Drives UI2_VictoryDialog over a MainActivity started through the launcher, with a game from
 * WinTestSupport.wonGame. Each test records that game into a fresh AllLevelStats. The bests read
 * just before the last recordGame call are kept as lastRecord, which the dialog is given along
 * with the game and the stats. After show2 the looper idles three seconds before any view is read.
 * Each button click is followed by another idle before the coin balance and, where checked,
 * CurrencyManager's data and GameDatas' reward count are compared with values read before the
 * dialog opened.
 */
package com.raldarel.spider.victory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.game.GameDatas;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.model.LevelStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.CurrencyManager;
import app.game.support.GameSettings;

/**
 * The victory dialog after a won game: the game's time, moves and score against the records, the
 * statistics recorded, and the coins it credits, plain or ten times through the rewarded ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class WinVictoryTest {

    /**
     * The id must name a TextView, otherwise the cast throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the balance from the GameSettings singleton. The tests compare differences against a
     * value read before, not absolute amounts.
     */
    private static int coins(MainActivity main) {
        return GameSettings.getInstance(main).getCoinCount();
    }

    @Test
    public void victoryShowsTheGameRecordsItAndCreditsTheLevelBonus() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        Game game = WinTestSupport.wonGame();
        AllLevelStats stats = new AllLevelStats();
        LevelStats level = stats.getFirstLevelStats();
        // Read before recordGame, so the dialog gets the bests as they stood before this game,
        // here the starting values of new stats.
        int[] lastRecord = {level.getBestTime(), level.getFewestMoves(), level.getBestScore()};
        level.recordGame(game);
        assertEquals(1, level.getSolvedCount());
        // wonGame ticks 125 times after the win, which gives a best time of 125.
        assertEquals(125, level.getBestTime());
        assertEquals(game.getMoveCount(), level.getFewestMoves());
        // The score follows 500 − moves + 800. For example, a 100-move game gives 1,200.
        assertEquals(500 - game.getMoveCount() + 800, level.getBestScore());
        assertEquals(1, level.getWinStreak());

        int before = coins(main);
        UI2_VictoryDialog dialog = UI2_VictoryDialog.newInstance(main, game, stats, lastRecord);
        dialog.show2();
        WinTestSupport.idle();
        View root = dialog.getView();
        assertEquals(String.valueOf(game.getScore()), text(root, R.id.tv_score));
        // 125 seconds is 2 minutes 5 seconds, shown as "02:05".
        assertEquals("02:05", text(root, R.id.tv_time));
        assertEquals(String.valueOf(game.getMoveCount()), text(root, R.id.tv_moves));
        assertEquals("10", text(root, R.id.tv_reward));
        // First records: the old bests are hidden, the new-record badges shown.
        assertEquals(View.GONE, root.findViewById(R.id.tv_best_score).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_new_record_time).getVisibility());
        // One solved game: no ten-times offer yet.
        assertEquals(View.GONE, root.findViewById(R.id.tv_next).getVisibility());
        // A turn of the screen applies the layout's constraints again and keeps the offer hidden.
        dialog.onConfigurationChanged(main.getResources().getConfiguration());
        assertEquals(View.GONE, root.findViewById(R.id.tv_next).getVisibility());

        // The plain option credits the shown reward of 10 and closes the dialog.
        assertTrue(root.findViewById(R.id.tv_retry).performClick());
        WinTestSupport.idle();
        assertEquals(before + 10, coins(main));
        // The expected value is boxed because the coins data holds an Integer, and
        // assertEquals(Object, Object) compares with equals.
        assertEquals(Integer.valueOf(before + 10), CurrencyManager.getInstance(main).getCoinsData().getValue());
        assertFalse(dialog.isShowing2());
    }

    /**
     * Gives the view's rectangle in window coordinates from its location and size, so two views in
     * the same window can be compared.
     */
    private static Rect onWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The coin counter stands where the layout puts it: inside the dialog's window, above the panel. */
    @Test
    public void coinCounterShowsOutsideThePanel() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        UI2_VictoryDialog dialog = UI2_VictoryDialog.newInstance(main, WinTestSupport.wonGame(),
                new AllLevelStats(), new int[]{0, 0, 0});
        dialog.show2();
        WinTestSupport.idle();
        View window = dialog.getDialog().getWindow().getDecorView();
        Rect coins = onWindow(dialog.getView().findViewById(R.id.coin_view));
        assertFalse(coins.isEmpty());
        // The rectangle's short string becomes the failure message if the counter lies outside the
        // window.
        assertTrue(coins.toShortString(), new Rect(0, 0, window.getWidth(), window.getHeight()).contains(coins));
        // The counter must not overlap the panel view with id parent.
        assertFalse(Rect.intersects(coins, onWindow(dialog.getView().findViewById(R.id.parent))));
    }

    @Test
    public void tenTimesRewardThroughTheRewardedAd() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        Game game = WinTestSupport.wonGame();
        AllLevelStats stats = new AllLevelStats();
        LevelStats level = stats.getFirstLevelStats();
        int[] lastRecord = {0, 0, 0};
        // The same game is recorded four times. lastRecord keeps the bests from before the fourth
        // call, which already equal this game's own values, so no new record is reached.
        for (int i = 0; i < 4; i++) {
            lastRecord = new int[]{level.getBestTime(), level.getFewestMoves(), level.getBestScore()};
            level.recordGame(game);
        }
        assertEquals(4, level.getSolvedCount());

        int before = coins(main);
        int rewardsBefore = GameDatas.getRewardCount();
        UI2_VictoryDialog dialog = UI2_VictoryDialog.newInstance(main, game, stats, lastRecord);
        dialog.show2();
        WinTestSupport.idle();
        View root = dialog.getView();
        // Equal to the records: no new-record badge.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_best_score).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_next).getVisibility());
        // 100 is ten times the plain reward of 10.
        assertEquals("100", text(root, R.id.tv_super_reward));

        // After the click and an idle, the balance rises by 100 and GameDatas counts one more
        // reward.
        assertTrue(root.findViewById(R.id.tv_next).performClick());
        WinTestSupport.idle();
        assertEquals(before + 100, coins(main));
        assertEquals(rewardsBefore + 1, GameDatas.getRewardCount());
        assertFalse(dialog.isShowing2());
    }
}
