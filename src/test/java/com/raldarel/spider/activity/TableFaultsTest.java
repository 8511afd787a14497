/*
 * Robolectric tests that drive MainActivity through the shared Table steps (launch, taps, drags
 * and looper time) and then check the Game, GameSettings and the dialogs shown. Several tests
 * first put shared state in place: statistics saved through StatsHelper, GameSettings values, or
 * static fields reset by reflection so that the code behaves as in a new process. A Game set with
 * main.setGame replaces the dealt one, so each test can start from a position it knows. Looper
 * time decides what has happened before each assertion, so the idle lengths are part of each
 * check.
 */
package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.daily.challenge.ChallengeRepositoryProvider;
import com.raldarel.spider.daily.challenge.DailyDeal;
import com.raldarel.spider.game.App;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.hep.BoardHep2;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.model.MoveAction;
import com.raldarel.spider.util.VersionStore;
import com.raldarel.spider.victory.UI2_VictoryDialog;
import com.raldarel.spider.victory.WinTestSupport;
import com.raldarel.spider.view.UI2_GameFailedDialog;
import com.raldarel.spider.view.UI2_SettingDialog;
import com.raldarel.spider.view.UI2_StatisticsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.game.support.GameSettings;
import app.game.support.UndoHintTracker;
import game.StatsHelper;

/**
 * Faults met from the launcher: the start of a player who has statistics, the statistics rows,
 * and on the table the magic wand with the stock empty and the undo after it, the clock under
 * quick undos and after a move made back from the game-failed dialog, the tip to hold undo, a
 * daily game resumed after a relaunch, auto hints not counted as asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class TableFaultsTest {

    /** Taps undo count times, 650 ms apart. */
    private static void quickUndos(MainActivity main, int count) {
        // Each pass takes 650 ms of looper time: Table.tap idles 50 ms and its release 400 ms,
        // then 200 ms more. Four undos therefore give the clock 2600 ms.
        for (int i = 0; i < count; i++) {
            Table.tap(main.findViewById(R.id.btn_undo));
            Table.idle(200);
        }
    }

    /**
     * Package-private so that UndoHintTest can use it too. It needs a non-empty next stock pile;
     * an empty pile makes pile.get(-1) throw.
     */
    static void tapStock(MainActivity main, Game game) {
        ArrayList<Card> pile = game.getStackPile(game.nextStockPile());
        // The top card of the pile that will be dealt next is the one whose view takes the tap.
        Table.tap(main.findCardView(pile.get(pile.size() - 1)));
    }

    /** Saves one-suit statistics of won and lost games (recordGame counts the won, setWins the lost). */
    private static void saveOneSuitStats(int won, int lost) {
        AllLevelStats stats = new AllLevelStats();
        for (int i = 0; i < won; i++) {
            // Game(0) is a one-suit game, matching the first-level statistics it is recorded in.
            stats.getFirstLevelStats().recordGame(new Game(0));
        }
        stats.getFirstLevelStats().setWins(lost);
        // The statistics are saved before the launch so that the app reads them on start.
        StatsHelper.saveStat(stats);
    }

    @Test
    public void theStartOfAPlayerWithStatisticsIsNoFreshInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveOneSuitStats(1, 2);
        // A new process: no context kept, the version preferences not read yet
        Field prefs = VersionStore.class.getDeclaredField("prefs");
        // Clearing App.appContext and VersionStore.prefs, together with the "version" preferences
        // below, makes onCreate work out the install version again. The saved statistics are then
        // the only sign of an earlier install.
        for (Field field : new Field[]{App.class.getDeclaredField("appContext"), prefs}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        app.getSharedPreferences("version", Context.MODE_PRIVATE).edit().clear().commit();
        try {
            // With the preferences empty, only the saved statistics can make the install version
            // come out as 1.
            app.onCreate();
            assertEquals(1, VersionStore.getInstallVersion());
        } finally {
            // the next test's start is a fresh install again
            prefs.set(null, null);
        }
    }

    @Test
    public void aWandInTheNoMoreMovesDialogLetsPlayGoOn() throws Exception {
        MainActivity main = Table.launch().get();
        // Starting from two wands, using one leaves one, which the count check below relies on.
        GameSettings.getInstance(main).setMagicStickNum(2);
        Game game = new Game(2, EndTest.deadDeal(), false);
        main.setGame(game);
        // Dealing every stock pile leaves no stock; on the dead deal this brings up the
        // game-failed dialog.
        for (int i = 0; i < Game.STOCK_PILES; i++) {
            tapStock(main, game);
        }
        Table.settle();
        // Taken before the wand so that the first undo can be compared with it exactly.
        String before = faces(game);
        Table.click(Table.shown(main, UI2_GameFailedDialog.class), R.id.failed_magic_button);
        assertEquals(1, GameSettings.getInstance(main).getMagicStickNum());
        assertFalse(game.findHints(false).isEmpty());
        int time = game.getElapsedTime();
        // Two seconds of looper time must raise the elapsed seconds, which shows the wand
        // restarted the clock.
        Table.idle(2000);
        assertTrue(game.getElapsedTime() > time);

        // Undo takes back the wand's swap, then the last row: its 8 Aces and 2 Kings
        Table.tap(main.findViewById(R.id.btn_undo));
        assertEquals(before, faces(game));
        Table.tap(main.findViewById(R.id.btn_undo));
        // Pile 0 receives the cards of the last row taken back, so each of them must be an Ace (1)
        // or a King (13).
        for (Card card : game.getStackPile(0)) {
            assertTrue(card.getRank() == 1 || card.getRank() == 13);
        }
    }

    /** The columns' cards, the face-down ones in brackets. */
    private static String faces(Game game) {
        StringBuilder text = new StringBuilder();
        for (int col = 0; col < Game.COLUMNS; col++) {
            for (Card card : game.getPileCards(col)) {
                // A face-up card gives " rank suit" and a face-down card " (rank)suit"; for
                // example, a face-down Ace of suit 2 gives " (1)2" and a face-up King of suit 0
                // gives " 130".
                text.append(card.isFaceUp() ? " " + card.getRank() : " (" + card.getRank() + ")").append(card.getSuit());
            }
            text.append(" |");
        }
        return text.toString();
    }

    @Test
    public void aMoveAfterBackToTheGameStartsTheClockAgain() throws Exception {
        MainActivity main = Table.launch().get();
        Game game = WinTestSupport.stuckGame();
        main.setGame(game);
        // The stuck game has no hints, so a hint tap opens the game-failed dialog instead.
        main.findViewById(R.id.btn_hint).performClick();
        Table.settle();
        // footerFrame is the dialog's way back to the table.
        Table.click(Table.shown(main, UI2_GameFailedDialog.class), R.id.footerFrame);
        // Column 2's last card lies on a card one rank higher: no hint, but a legal move
        Table.tap(main.findCardView(Table.top(game, 2)));
        // The move must not leave the table marked as failed, and the clock must then move on.
        assertFalse(main.failed);
        int time = game.getElapsedTime();
        Table.idle(3000);
        assertTrue(game.getElapsedTime() > time);
    }

    @Test
    public void onlyTheHintButtonCountsAsAHintAskedFor() throws Exception {
        MainActivity main = Table.launch().get();
        // With auto hint on, the 6000 ms idle below gives automatic hints time to fire, yet the
        // manual count must stay at the single button press.
        GameSettings.getInstance(main).setAutoHint(true);
        main.findViewById(R.id.btn_hint).performClick();
        Table.idle(6000);
        assertTrue(main.isHinting2());
        assertEquals(1, main.getGame().getManualHintCount());
    }

    @Test
    public void quickUndosLeaveTheClockRunning() throws Exception {
        MainActivity main = Table.newGame(0);
        Game game = main.getGame();
        for (int i = 0; i < 4; i++) {
            tapStock(main, game);
        }
        int before = game.getElapsedTime();
        // Four undos take 2600 ms of looper time, so the clock must show at least 2 more seconds
        // than before.
        quickUndos(main, 4);
        assertTrue(game.getElapsedTime() >= before + 2);
    }

    @Test
    public void quickUndoTapsBringTheTipToHoldUndo() throws Exception {
        // The tracker keeps its count for the process; this test's process starts now.
        Field instance = UndoHintTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the singleton cleared, UndoHintTracker starts its count from zero in this test.
        instance.set(null, null);
        MainActivity main = Table.newGame(0);
        Game game = main.getGame();
        // Five deals give five steps for the undos to take back.
        for (int i = 0; i < 5; i++) {
            tapStock(main, game);
        }
        quickUndos(main, 4);
        // Four quick undos must not bring a toast yet; the fifth brings tips_4.
        assertTrue(ShadowToast.getTextOfLatestToast() == null);
        quickUndos(main, 1);
        assertEquals(main.getString(R.string.tips_4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDailyResumedAfterARelaunchMarksItsDayWhenWon() throws Exception {
        ActivityController<MainActivity> first = Table.launch();
        GameSettings.getInstance(first.get()).setLevel(0);
        // The first day whose deal is the first winning board, which its hints win
        LocalDate day = LocalDate.of(2017, 6, 1);
        // The loop steps forward to the first day from the start date whose daily index falls on
        // board 0.
        while (DailyDeal.indexOf(day) % BoardHep2.sBoardStrs.length != 0) {
            day = day.plusDays(1);
        }
        first.get().onDateSelected(day);
        // The first activity is destroyed, so the next launch has to resume the daily game instead
        // of keeping it in memory.
        first.pause().stop().destroy();

        MainActivity main = Table.launch().get();
        Game game = main.getGame();
        assertTrue(game.isDailyDeal());
        // A cap of 500 steps keeps a deal that the hints cannot win from looping forever. Each
        // step asserts that the stock deal or the move was accepted.
        for (int steps = 0; steps < 500 && !game.isWon(); steps++) {
            MoveAction hint = game.findHints(false).get(0);
            assertTrue(hint.getFrom() == MoveAction.Zone.POS_STOCK
                    ? game.deal(false) : game.move(hint.getFromIndex(), hint.getCount(), hint.getToIndex()));
        }
        // Calling the win and settlement callbacks directly skips the drag and the animation; the
        // retry in the victory dialog then has to mark the day.
        main.onGameWon();
        Table.settle();
        main.onSettlementAnimEnd();
        Table.settle();
        Table.click(Table.shown(main, UI2_VictoryDialog.class), R.id.tv_retry);
        assertTrue(ChallengeRepositoryProvider.getInstance().isChallenged(day));
    }

    @Test
    public void statisticsRowsTellGamesWonAndLost() throws Exception {
        saveOneSuitStats(2, 4);
        MainActivity main = Table.launch().get();
        main.findViewById(R.id.btn_settings).performClick();
        Table.settle();
        Table.click(Table.shown(main, UI2_SettingDialog.class), R.id.statistics_item);
        TableLayout table = Table.shown(main, UI2_StatisticsDialog.class).getDialog().findViewById(R.id.stats_table);
        // Two won and four lost make six games, and 2 / 6 gives the 33.33% shown.
        assertEquals("Games won: 2(33.33%)", row(table, 0));
        assertEquals("Games lost: 4", row(table, 1));
    }

    private static String row(TableLayout table, int i) {
        // Each row is read as its first two cells joined by a space; a row needs at least two
        // TextView children.
        TableRow row = (TableRow) table.getChildAt(i);
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText();
    }
}
