/*
 * Robolectric tests of the statistics dialog and the stored statistics. The first test writes
 * streak values into the "level_stat_0" preferences and then launches the app. The second records
 * games into an AllLevelStats and saves it with StatsHelper. It then shows UI2_StatisticsDialog on
 * that same object and reads values out of the dialog's table. It drives the reset alert twice and
 * checks the dialog, the object, StatsHelper.loadStat() and the streak preferences.
 */
package com.raldarel.spider.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.game.App;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.model.LevelStats;
import com.raldarel.spider.view.common.UI2_AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Random;

import game.StatsHelper;

/**
 * Statistics: the recorded games show per difficulty; "No" keeps them, "Yes" in the reset alert
 * empties them, in the dialog, in the caller's object, in stat.dat and in the stored streaks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class DialogsStatisticsTest {

    /**
     * Reads the text of column 1 in table row `row`. The assertions use row 0 as a count with a
     * percentage and row 2 as a mm:ss time.
     */
    private static String cell(UI2_StatisticsDialog dialog, int row) {
        TableLayout table = DialogsTestSupport.view(dialog, R.id.stats_table);
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(1)).getText().toString();
    }

    @Test
    public void aStartWithoutTheStatFileKeepsTheStoredStreaks() throws Exception {
        // The same preferences file that the reset test later checks for "longest_win_streak".
        SharedPreferences streaks = App.getAppContext().getSharedPreferences("level_stat_0", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the values are stored before launchMain() runs the
        // activities that could overwrite them.
        streaks.edit().putInt("win_streak", 3).putInt("longest_win_streak", 5).commit();
        // Each Robolectric test starts with fresh app files, so this launch finds no saved
        // statistics file.
        DialogsTestSupport.launchMain().get();
        assertEquals(3, streaks.getInt("win_streak", 0));
        assertEquals(5, streaks.getInt("longest_win_streak", 0));
    }

    @Test
    public void resetEmptiesTheStatistics() throws Exception {
        MainActivity main = DialogsTestSupport.launchMain().get();
        AllLevelStats stats = new AllLevelStats();
        // Level 0 with a fixed seed keeps the recorded game the same on every run.
        Game game = new Game(0, new Random(7));
        // 75 ticks show up as "01:15" in row 2 below, so the shown time follows the tick count.
        for (int i = 0; i < 75; i++) {
            game.tick();
        }
        // Recording the same game twice gives the first level 2 games, which shows as "2(100.00%)"
        // and later as getGamesPlayed() == 2.
        stats.getFirstLevelStats().recordGame(game);
        stats.getFirstLevelStats().recordGame(game);
        // One game for the third level, which the stats_level_four tab shows as "1(100.00%)".
        stats.getThirdLevelStats().recordGame(new Game(2, new Random(8)));
        // Saved before the dialog opens, so loadStat() after "No" can prove the stored data was
        // left alone.
        StatsHelper.saveStat(stats);

        UI2_StatisticsDialog dialog = UI2_StatisticsDialog.newInstance(main, stats);
        dialog.show2();
        // Lets show2()'s fragment transaction and the show animation run before any view is looked
        // up.
        DialogsTestSupport.settle();
        assertNotNull(DialogsTestSupport.shown(main, UI2_StatisticsDialog.class));
        assertEquals("2(100.00%)", cell(dialog, 0));
        assertEquals("01:15", cell(dialog, 2));
        DialogsTestSupport.click(dialog, R.id.stats_level_four);
        assertEquals("1(100.00%)", cell(dialog, 0));

        // No keeps everything.
        DialogsTestSupport.click(dialog, R.id.stats_reset);
        UI2_AlertDialog alert = (UI2_AlertDialog) DialogsTestSupport.shown(main, UI2_AlertDialog.class);
        assertNotNull(alert);
        assertEquals(main.getString(R.string.reset_statistics_message),
                ((TextView) DialogsTestSupport.view(alert, R.id.messageView)).getText().toString());
        // After "No" the dialog still shows the tab chosen before the alert, and the file still
        // holds 2 games.
        DialogsTestSupport.click(alert, R.id.negativeButton);
        assertEquals("1(100.00%)", cell(dialog, 0));
        assertEquals(2, StatsHelper.loadStat().getFirstLevelStats().getGamesPlayed());

        // Yes clears all three levels and saves them.
        DialogsTestSupport.click(dialog, R.id.stats_reset);
        alert = (UI2_AlertDialog) DialogsTestSupport.shown(main, UI2_AlertDialog.class);
        DialogsTestSupport.click(alert, R.id.positiveButton);
        // The positive button closes the alert as well as resetting.
        assertNull(DialogsTestSupport.shown(main, UI2_AlertDialog.class));
        assertEquals("0(0.00%)", cell(dialog, 0));
        // Reset clears the caller's AllLevelStats object itself, not only the dialog's table.
        assertEquals(0, stats.getFirstLevelStats().getGamesPlayed());
        AllLevelStats saved = StatsHelper.loadStat();
        for (LevelStats level : new LevelStats[]{saved.getFirstLevelStats(), saved.getSecondLevelStats(),
                saved.getThirdLevelStats()}) {
            assertEquals(0, level.getGamesPlayed());
            assertEquals(0, level.getBestTime());
            assertEquals(0, level.getPerfectGames());
        }
        // Switching back to level one shows that the best time was also cleared.
        DialogsTestSupport.click(dialog, R.id.stats_level_one);
        assertEquals("00:00", cell(dialog, 2));
        // The default of -1 makes a missing key fail, so 0 means the streak was written back as
        // zero.
        assertEquals(0, App.getAppContext().getSharedPreferences("level_stat_0", Context.MODE_PRIVATE)
                .getInt("longest_win_streak", -1));
    }
}
