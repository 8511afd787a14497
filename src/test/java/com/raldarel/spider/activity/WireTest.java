/*
 * Robolectric tests that follow each table button and the back key to the dialog or service it
 * opens, and then to what that dialog does: new deals, replays, restarts, stores, themes,
 * quitting, wins with their settlement and victory dialogs, the game-failed choices and the update
 * prompt. Helpers build positions that are one move from a win by playing a deal with its own
 * hints, then make that move by drag as a player would. Checks read the Game, GameSettings, saved
 * statistics, toasts, the log under "LYEVENT" and, through reflection, the analytics agent's event
 * lists. Several helpers mix real sleeps with looper idling where the work happens on background
 * threads.
 */
package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.raldarel.spider.R;
import com.raldarel.spider.daily.challenge.ChallengeRepositoryProvider;
import com.raldarel.spider.daily.challenge.DailyDeal;
import com.raldarel.spider.daily.challenge.UI2_DailyChallengeDialog;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.game.GameCounters;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.model.MoveAction;
import com.raldarel.spider.victory.UI2_VictoryDialog;
import com.raldarel.spider.victory.WinTestSupport;
import com.raldarel.spider.view.UI2_CoinStoreDialog;
import com.raldarel.spider.view.UI2_GameFailedDialog;
import com.raldarel.spider.view.UI2_MagicStoreDialog;
import com.raldarel.spider.view.UI2_NewGameDialog;
import com.raldarel.spider.view.UI2_SettingDialog;
import com.raldarel.spider.view.rt.UI2_RtDialog;
import com.raldarel.spider.view.common.UI2_AlertDialog;
import com.raldarel.spider.view.theme.UI2_ThemeDialog;

import org.cydadex.library.anim.AnimationHelper;
import org.cydadex.library.util.PreUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import abtest.EventReporter;
import app.game.CurrencyManager;
import app.game.support.GameSettings;
import app.game.support.GameStats;
import app.spider.ui.CardView;
import app.spider.ui.UpdateDialog;
import app.update.UpdateChecker;
import app.update.util.PrefsStore;
import game.StatsHelper;
import server.UpdateConfigServer;

/**
 * The table's buttons and back key lead to the dialogs and services of the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class WireTest {

    /**
     * Opens the new-game sheet and fails the test at once when it is not shown, so callers can
     * click in it directly.
     */
    private static UI2_NewGameDialog openNewGame(MainActivity main) {
        main.findViewById(R.id.btn_new_game).performClick();
        Table.settle();
        UI2_NewGameDialog sheet = Table.shown(main, UI2_NewGameDialog.class);
        assertNotNull(sheet);
        return sheet;
    }

    private static List<Integer> ranks(Game game) {
        List<Integer> ranks = new ArrayList<>();
        for (int col = 0; col < Game.COLUMNS; col++) {
            for (Card card : game.getPileCards(col)) {
                // Each card becomes rank * 10 + suit, for example rank 12 of suit 3 becomes 123,
                // and column order is kept. Equal lists mean the same layout, with face-up state
                // ignored.
                ranks.add(card.getRank() * 10 + card.getSuit());
            }
        }
        return ranks;
    }

    private static void setMagic(MainActivity main, int magic) {
        // The change is worked out from the current count; for example, from 3 wands to 0 gives a
        // delta of -3. It goes through CurrencyManager.tryApply instead of setting the count
        // directly.
        int delta = magic - GameSettings.getInstance(main).getMagicStickNum();
        CurrencyManager.getInstance(main).tryApply(new CurrencyManager.CurrencyChange() {
            // Only the magic delta is overridden; the other changes keep whatever CurrencyChange
            // returns by default.
            @Override
            public int magicDelta() {
                return delta;
            }
        });
    }

    @Test
    public void newGameSheetDealsRandomAndReplaysTheDeal() throws Exception {
        MainActivity main = Table.launch().get();
        // The level is set before the sheet is used, so the new random game must take level 1.
        GameSettings.getInstance(main).setLevel(1);
        Game before = main.getGame();
        Table.click(openNewGame(main), R.id.vg_random);
        Game random = main.getGame();
        assertNotSame(before, random);
        assertEquals(1, random.getLevel());
        assertFalse(random.isDailyDeal());

        // The deal is recorded before dealCards, which adds moves, so the replay can be checked
        // against the starting layout.
        List<Integer> dealt = ranks(random);
        main.dealCards();
        assertTrue(random.getMoveCount() > 0);
        Table.click(openNewGame(main), R.id.vg_replay);
        // The replay must start again at zero moves with the same cards as the random deal.
        assertEquals(0, main.getGame().getMoveCount());
        assertEquals(dealt, ranks(main.getGame()));
    }

    @Test
    public void dailyFromNewGamePlaysTheDaysDeal() throws Exception {
        MainActivity main = Table.launch().get();
        Table.click(openNewGame(main), R.id.vg_daily);
        UI2_DailyChallengeDialog daily = Table.shown(main, UI2_DailyChallengeDialog.class);
        assertNotNull(daily);
        Table.click(daily, R.id.daily_play);
        assertTrue(main.getGame().isDailyDeal());
    }

    @Test
    public void coinsFromNewGameOpenTheStoreWhosePurchaseGoesToBilling() throws Exception {
        MainActivity main = Table.launch().get();
        // Read before the store opens, so a failed purchase can be shown to leave the coins as
        // they were.
        int coins = GameSettings.getInstance(main).getCoinCount();
        Table.click(openNewGame(main), R.id.vg_remove_ads);
        UI2_CoinStoreDialog store = Table.shown(main, UI2_CoinStoreDialog.class);
        assertNotNull(store);
        // Billing (stand-in) answers unpaid: the purchase fails and nothing is credited.
        Table.click(store, R.id.btn_item_0);
        assertEquals(main.getString(R.string.monetization_purchase_failed_message), ShadowToast.getTextOfLatestToast());
        assertEquals(coins, GameSettings.getInstance(main).getCoinCount());
    }

    @Test
    public void settingsOpenAndRestartTheDeal() throws Exception {
        MainActivity main = Table.launch().get();
        Game game = main.getGame();
        List<Integer> dealt = ranks(game);
        // A deal from the stock makes the restart undo something.
        main.dealCards();
        main.findViewById(R.id.btn_settings).performClick();
        Table.settle();
        UI2_SettingDialog settings = Table.shown(main, UI2_SettingDialog.class);
        assertNotNull(settings);
        Table.click(settings, R.id.btn_restart);
        assertEquals(0, main.getGame().getMoveCount());
        assertEquals(dealt, ranks(main.getGame()));
    }

    @Test
    public void magicUsesAWandOrOpensTheStore() throws Exception {
        MainActivity main = Table.launch().get();
        // With no wands the magic button must open the store instead of using one.
        setMagic(main, 0);
        main.findViewById(R.id.btn_magic).performClick();
        Table.settle();
        UI2_MagicStoreDialog store = Table.shown(main, UI2_MagicStoreDialog.class);
        assertNotNull(store);
        store.dismiss();
        Table.settle();

        // With two wands, one is used on the game and one is left in the settings.
        setMagic(main, 2);
        main.findViewById(R.id.btn_magic).performClick();
        Table.settle();
        assertNull(Table.shown(main, UI2_MagicStoreDialog.class));
        assertEquals(1, main.getGame().getWandCount());
        assertEquals(1, GameSettings.getInstance(main).getMagicStickNum());
    }

    @Test
    public void backKeyAsksBeforeQuitting() throws Exception {
        MainActivity main = Table.launch().get();
        // Both the down and the up of the back key are sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Table.settle();
        UI2_AlertDialog quit = Table.shown(main, UI2_AlertDialog.class);
        assertNotNull(quit);
        // The quit dialog alone must not finish the activity; only its positive button does.
        assertFalse(main.isFinishing());
        Table.click(quit, R.id.positiveButton);
        assertTrue(main.isFinishing());
    }

    @Test
    public void themePickedInSettingsIsAppliedToTheTable() throws Exception {
        MainActivity main = Table.launch().get();
        main.findViewById(R.id.btn_settings).performClick();
        Table.settle();
        Table.click(Table.shown(main, UI2_SettingDialog.class), R.id.card_cardBackPreview);
        UI2_ThemeDialog themes = Table.shown(main, UI2_ThemeDialog.class);
        assertNotNull(themes);

        // 0 is the "add your own" cell, then cardback1, cardback2, cardback3.
        CardView card = main.findCardView(main.getGame().getPileCards(0).get(0));
        // The flag is cleared first, so a later wasInvalidated can only come from the new card
        // back.
        shadowOf(card).clearWasInvalidated();
        clickItem(themes, "card_back", 2);
        themes.dismiss();
        Table.settle();
        assertEquals("cardback2", GameSettings.getInstance(main).getCardBack());
        assertTrue(shadowOf(card).wasInvalidated());

        // The old background drawable is kept to check that picking a background replaces it with
        // a different object.
        Drawable table = main.findViewById(R.id.main_root).getBackground();
        main.findViewById(R.id.btn_settings).performClick();
        Table.settle();
        Table.click(Table.shown(main, UI2_SettingDialog.class), R.id.card_bgPreview);
        themes = Table.shown(main, UI2_ThemeDialog.class);
        // 0 is the "add your own" cell, then bg0, bg1 (current), bg2.
        clickItem(themes, "background", 1);
        assertEquals("bg0", GameSettings.getInstance(main).getBackground());
        assertNotSame(table, main.findViewById(R.id.main_root).getBackground());
    }

    @Test
    public void tipsShowOnTheTable() throws Exception {
        MainActivity main = Table.launch().get();
        TextView message = main.findViewById(R.id.message_view);
        // The first tip shows at launch and the next one after 5000 ms.
        assertEquals(main.getString(R.string.tips_0), message.getText().toString());
        Table.idle(5000);
        assertEquals(main.getString(R.string.tips_1), message.getText().toString());
    }

    private static void clickItem(UI2_ThemeDialog dialog, String tag, int position) {
        Fragment page = dialog.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, page);
        RecyclerView list = (RecyclerView) page.getView();
        // The page is measured and laid out by hand at 1080 by 1800 px so that its view holders
        // exist; without a layout findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(tag + " item " + position, holder);
        holder.itemView.performClick();
        Table.settle();
    }

    /** The first board at one suit, played by its hints up to the move that wins it. */
    private static Game lastMoveToWin() throws Exception {
        // The path is relative to the working directory, so the module root must be where the test
        // runs. Only the first line is read and split on whitespace into card numbers.
        String[] tokens = new String(Files.readAllBytes(Paths.get("src/main/res/raw/boards.txt")),
                StandardCharsets.UTF_8).split("\n")[0].split("\\s");
        int[] deal = new int[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            deal[i] = Integer.parseInt(tokens[i]);
        }
        return lastMoveToWin(() -> new Game(0, deal, false));
    }

    /** A deal played by its hints up to the move that wins it, or null when the hints do not win it. */
    private static Game lastMoveToWin(Callable<Game> deal) throws Exception {
        int steps = 0;
        // The first run only counts the hint steps to the win. It gives up and returns null after
        // 600 steps or when there is no hint.
        for (Game game = deal.call(); !game.isWon(); steps++) {
            if (steps == 600 || game.findHints(false).isEmpty()) {
                return null;
            }
            step(game);
        }
        // The deal is made again and replayed one step short of the win, so the Callable must give
        // the same deal each time it is called. For example, a win found at step 120 returns the
        // game after 119 steps.
        Game game = deal.call();
        for (int i = 0; i < steps - 1; i++) {
            step(game);
        }
        return game;
    }

    /** The parameters of the last event of that name that the Flurry stand-in keeps. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> lastFlurryEvent(String name) throws Exception {
        Field names = FlurryAgent.class.getDeclaredField("eventNames");
        Field params = FlurryAgent.class.getDeclaredField("eventParams");
        names.setAccessible(true);
        params.setAccessible(true);
        // The parameters are those at the same index as the last event with that name. When there
        // is no such event, lastIndexOf gives -1 and get throws.
        return ((List<Map<String, String>>) params.get(null)).get(((List<String>) names.get(null)).lastIndexOf(name));
    }

    /** Makes the winning move of the game by drag, then lets the settlement animation play. */
    private static void winOnTheTable(MainActivity main, Game game) throws Exception {
        // The settlement animation loads on a background thread.
        for (int i = 0; i < 40; i++) {
            // Forty passes of 50 ms real time give the background thread about two seconds, while
            // the short idles run what it posts to the main looper.
            Thread.sleep(50);
            Table.idle(10);
        }
        main.setGame(game);
        Table.idle(100);
        MoveAction last = game.findHints(false).get(0);
        List<Card> from = game.getPileCards(last.getFromIndex());
        // The winning move must go onto a card, since Table.top gives null for an empty column.
        // Dropping at the card's bottom edge puts the dragged card below it.
        View target = main.findCardView(Table.top(game, last.getToIndex()));
        Table.drag(main.findCardView(from.get(from.size() - last.getCount())), target.getLeft(), target.getBottom());
        assertTrue(game.isWon());

        Table.idle(3000);
        // The latest dialog must be the settlement and not yet the victory dialog.
        Dialog settlement = ShadowDialog.getLatestDialog();
        assertTrue(settlement.isShowing());
        assertNull(Table.shown(main, UI2_VictoryDialog.class));
        // A device's window manager makes the shown window visible, and the animation plays.
        Object viewRoot = settlement.getWindow().getDecorView().getParent();
        // dispatchAppVisibility is called by reflection on the decor view's parent, so that in
        // Robolectric the settlement animation can play and then close its dialog.
        viewRoot.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(viewRoot, true);
        Table.idle(3000);
        assertFalse(settlement.isShowing());
    }

    private static void step(Game game) {
        MoveAction hint = game.findHints(false).get(0);
        // A stock hint becomes a deal and any other hint a move, so the replay follows the hints
        // the same way each time.
        if (hint.getFrom() == MoveAction.Zone.POS_STOCK) {
            game.deal(false);
        } else {
            game.move(hint.getFromIndex(), hint.getCount(), hint.getToIndex());
        }
    }

    @Test
    public void aWinEndsInTheSettlementAndTheVictoryDialog() throws Exception {
        MainActivity main = Table.launch().get();
        GameSettings.getInstance(main).setVictoryAnim(false);
        // This is the fifth win, the one the rate prompt comes after.
        PreUtil.getPreferences(main).edit().putInt("KEY_WIN_TOTAL", 4).apply();
        winOnTheTable(main, lastMoveToWin());
        // The first-level statistics must count one solved game, and GameCounters one win.
        assertEquals(1, StatsHelper.loadStat().getFirstLevelStats().getSolvedCount());
        UI2_VictoryDialog victory = Table.shown(main, UI2_VictoryDialog.class);
        assertNotNull(victory);
        assertEquals(1, GameCounters.getWinCount());

        // Once the victory dialog closes, the rate prompt must be shown and a new game not yet won
        // must be on the table.
        victory.getView().findViewById(R.id.tv_retry).performClick();
        Table.idle(3000);
        assertNull(Table.shown(main, UI2_VictoryDialog.class));
        assertNotNull(Table.shown(main, UI2_RtDialog.class));
        assertFalse(main.getGame().isWon());
    }

    @Test
    public void withTheVictoryAnimationOnTheCardsPlayItBeforeTheSettlement() throws Exception {
        MainActivity main = Table.launch().get();
        GameSettings.getInstance(main).setVictoryAnim(true);
        // Read before the win, so a changed value afterwards shows that an animation of the
        // rotation was used.
        AnimationHelper.AnimationType next = AnimationHelper.getNextAnimationType(main);
        winOnTheTable(main, lastMoveToWin());
        // The win played the next animation of the rotation.
        assertNotSame(next, AnimationHelper.getNextAnimationType(main));
        assertNotNull(Table.shown(main, UI2_VictoryDialog.class));
    }

    @Test
    public void aWonDailyDealIsMarkedInTheCalendar() throws Exception {
        MainActivity main = Table.launch().get();
        GameSettings.getInstance(main).setVictoryAnim(false);
        GameSettings.getInstance(main).setLevel(0);
        LocalDate day = LocalDate.now();
        Game game = null;
        // A recent day whose deal the hints win.
        for (int i = 0; i < 60 && game == null; i++) {
            day = day.minusDays(1);
            LocalDate date = day;
            game = lastMoveToWin(() -> DailyDeal.newGame(main, 0, date));
        }
        assertNotNull(game);
        // Debug mode is what makes EventReporter write the events to the log read below.
        EventReporter.getInstance().debug = true;
        // The day chosen in the calendar (as UI2_DailyChallengeDialog tells it), played to its last move.
        main.onDateSelected(day);
        assertTrue(main.getGame().isDailyDeal());
        winOnTheTable(main, game);
        UI2_VictoryDialog victory = Table.shown(main, UI2_VictoryDialog.class);
        victory.getView().findViewById(R.id.tv_retry).performClick();
        Table.idle(3000);
        // Retrying a daily win opens the daily calendar again.
        assertNotNull(Table.shown(main, UI2_DailyChallengeDialog.class));
        assertTrue(ChallengeRepositoryProvider.getInstance().isChallenged(day));

        // The analytics: the started daily and (installed today) the new user's start and win in
        // the event log, the finished game's state to Flurry.
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LYEVENT")) {
            // The log prefix is stripped so that each event compares as "name:parameters".
            events.add(item.msg.replace("Receive LOG: ", ""));
        }
        assertTrue(events.toString(), events.containsAll(Arrays.asList("daily-challenge:" + day,
                "new_user_challenge_start:alldays:0:1", "new_user_challenge_complete:alldays:0:1")));
        assertEquals("true", lastFlurryEvent("game-state-1").get("win"));
        assertEquals("daily", lastFlurryEvent("game-state-2").get("deal"));
    }

    @Test
    public void gameFailedResultsBackUseMagicOrStartANewGame() throws Exception {
        MainActivity main = Table.launch().get();
        // With no wands, the magic choice of the failed dialog must lead to the store.
        setMagic(main, 0);
        Game stuck = WinTestSupport.stuckGame();
        main.setGame(stuck);
        main.findViewById(R.id.btn_hint).performClick();
        Table.settle();
        // Back to the game: the table stays, and the undo button takes the last move back.
        Table.click(Table.shown(main, UI2_GameFailedDialog.class), R.id.footerFrame);
        assertNull(Table.shown(main, UI2_GameFailedDialog.class));
        assertSame(stuck, main.getGame());
        Table.tap(main.findViewById(R.id.btn_undo));
        // After the undo the stuck game has a hint again.
        assertFalse(stuck.findHints(false).isEmpty());

        main.setGame(WinTestSupport.stuckGame());
        main.findViewById(R.id.btn_hint).performClick();
        Table.settle();
        Table.click(Table.shown(main, UI2_GameFailedDialog.class), R.id.failed_magic_button);
        UI2_MagicStoreDialog store = Table.shown(main, UI2_MagicStoreDialog.class);
        assertNotNull(store);
        store.dismiss();
        Table.settle();

        // Read before the new game so that a count one higher shows it was recorded.
        int games = GameStats.getGameCount();
        stuck = WinTestSupport.stuckGame();
        main.setGame(stuck);
        main.findViewById(R.id.btn_hint).performClick();
        Table.settle();
        Table.click(Table.shown(main, UI2_GameFailedDialog.class), R.id.failed_new_game_button);
        assertEquals(games + 1, GameStats.getGameCount());
        // The analytics event for the abandoned game must report it as not won.
        assertEquals("false", lastFlurryEvent("game-state-1").get("win"));
        assertNotSame(stuck, main.getGame());
        assertEquals(0, main.getGame().getMoveCount());
    }

    @Test
    public void updatePromptOnResumeOpensTheStorePage() throws Exception {
        ActivityController<MainActivity> controller = Table.launch();
        MainActivity main = controller.get();
        String setting = main.getString(R.string.update_config_server);
        UpdateConfigServer server = UpdateConfigServer.start(
                Integer.parseInt(setting.substring(setting.indexOf(':') + 1)),
                new File("stubs/server/update-config.properties"));
        try {
            UpdateChecker checker = UpdateChecker.getInstance();
            checker.check(main.getApplication(), false);
            // Up to 200 passes of 50 ms wait about ten seconds for the check to set an update type
            // other than 0.
            for (int i = 0; i < 200 && checker.getUpdateType() == 0; i++) {
                Thread.sleep(50);
                Table.idle(10);
            }
        } finally {
            server.stop();
        }
        // The prompt appears on resume, so a pause and resume are needed after the check.
        controller.pause().resume();
        Table.idle(100);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof UpdateDialog);
        assertTrue(prompt.isShowing());
        // A tap on the title takes the user to the store page and closes the prompt.
        prompt.findViewById(R.id.updateTitleText).performClick();
        Table.idle(100);
        assertFalse(prompt.isShowing());
        // The tap is remembered, for the reward once the new version starts.
        assertTrue(PrefsStore.getInstance("update_checker").getBoolean("has_click_update", false));
        assertEquals("https://play.google.com/store/apps/details?id=com.raldarel.spider",
                shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
    }
}
