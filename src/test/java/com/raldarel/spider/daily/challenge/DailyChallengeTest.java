/*
 * Tests the daily challenge through the calendar dialog on a MainActivity started as the launcher
 * starts it. Static helpers open the dialog, send real touch events, locate a date's grid cell,
 * and tell a done cell from an open one. win searches a game depth first until it is won. Each
 * test uses dates months apart from the others, because the repository is shared across the
 * process and its saved passes stay between tests. The last test checks that DailyDeal.indexOf and
 * newGame give the same index and deal for the same date.
 */
package com.raldarel.spider.daily.challenge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.model.MoveAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.LocalDate;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The daily challenge, driven from the MainActivity the launcher opens: the calendar dialog, the
 * deal of a chosen date, a won day recorded in daily.dat, and the refusal of future dates.
 * <p>
 * The repository is one per process, so each test works on dates of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class DailyChallengeTest {

    /**
     * Read once per test instance, so all date arithmetic in a test works from one day.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * Starts the app as the launcher does and returns the MainActivity the splash screen opens.
     */
    static MainActivity launch() throws Exception {
        return Table.launch().get();
    }

    /**
     * A null date is passed both as the date and, as true, in the flag before it; the dialog must
     * be showing after 100 ms of looper time.
     */
    static UI2_DailyChallengeDialog open(MainActivity main, LocalDate date, boolean finished, DateSelectListener listener) {
        UI2_DailyChallengeDialog dialog = UI2_DailyChallengeDialog.newInstance(main, date == null, date, finished);
        dialog.setDateSelectListener(listener);
        dialog.show2();
        idle(100);
        assertTrue(dialog.isShowing2());
        return dialog;
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * A finger's tap: down and up in the middle of the view, so a disabled view ignores it.
     */
    static void tap(View view) {
        // Both events share the down time t, and the up comes 50 ms later, short enough for the
        // view to take it as a tap.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    static View find(UI2_DailyChallengeDialog dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    /**
     * The grid cell of a date of the month shown: blank cells come first, Sunday first.
     */
    static View cell(UI2_DailyChallengeDialog dialog, LocalDate date) {
        RecyclerView dates = (RecyclerView) find(dialog, R.id.daily_dates);
        // getDayOfWeek().getValue() runs from Monday 1 to Sunday 7, so % 7 gives Sunday 0 and
        // Saturday 6 blanks. For a month starting on a Wednesday there are 3 blanks, and day 10 is
        // at position 3 + 10 - 1 = 12.
        int blanks = date.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        RecyclerView.ViewHolder holder = dates.findViewHolderForAdapterPosition(blanks + date.getDayOfMonth() - 1);
        // A null holder means the cell is not laid out, which the fixed screen size in @Config is
        // there to avoid.
        assertNotNull(date.toString(), holder);
        return holder.itemView;
    }

    /**
     * A done cell shows an icon and no day number; an open cell shows its number in titleText.
     */
    static boolean shownDone(View cell) {
        return ((ImageView) cell.findViewById(R.id.iconView)).getDrawable() != null
                && ((TextView) cell.findViewById(R.id.titleText)).getText().length() == 0;
    }

    /**
     * Plays a one-suit game to the end, trying the hinted moves and deals depth first.
     */
    static boolean win(Game game, Set<String> seen) {
        if (game.isWon()) {
            return true;
        }
        // The state key is the stock value followed by each column's ranks and face-up flags, with
        // a bar after each column; suits are left out.
        StringBuilder state = new StringBuilder().append(game.nextStockPile());
        for (int col = 0; col < Game.COLUMNS; col++) {
            for (Card card : game.getPileCards(col)) {
                state.append(card.getRank()).append(card.isFaceUp() ? 'u' : 'd');
            }
            state.append('|');
        }
        // A state met before is a dead end, which stops the search from cycling through moves that
        // undo each other.
        if (!seen.add(state.toString())) {
            return false;
        }
        for (MoveAction hint : game.findHints(false)) {
            // Hints with a negative target are skipped; a move that game.move refuses is not
            // undone, since it changed nothing.
            if (hint.getToIndex() >= 0 && game.move(hint.getFromIndex(), hint.getCount(), hint.getToIndex())) {
                if (win(game, seen)) {
                    return true;
                }
                // Each tried move is undone before the next hint, so the caller's game state is
                // restored on failure.
                game.undo();
            }
        }
        // Dealing is tried only after every hint has failed, and it is undone in the same way.
        if (game.deal(false)) {
            if (win(game, seen)) {
                return true;
            }
            game.undo();
        }
        return false;
    }

    @Test
    public void opensOnThisMonthWithDoneAndOpenDays() throws Exception {
        MainActivity main = launch();
        // The done and open days are picked from today. On the 1st, the 1st is done and there is
        // no open day. On the 2nd, the 1st is done and the 2nd is open. Later, for example on the
        // 15th, the 2nd is done and the 15th is open.
        LocalDate done = today.withDayOfMonth(1);
        LocalDate open = today;
        if (today.getDayOfMonth() == 1) {
            open = null;
        } else if (today.getDayOfMonth() > 2) {
            done = today.withDayOfMonth(2);
        }
        // Marks the chosen day as passed with today as the finishing day, before the dialog reads
        // the month.
        ChallengeRepositoryProvider.getInstance().finishChallenge(done, today);

        UI2_DailyChallengeDialog dialog = open(main, null, false, date -> { });

        String month = ((TextView) find(dialog, R.id.daily_month)).getText().toString();
        assertEquals(org.threeten.bp.Month.from(today).getDisplayName(org.threeten.bp.format.TextStyle.SHORT, java.util.Locale.getDefault()), month);
        RecyclerView dates = (RecyclerView) find(dialog, R.id.daily_dates);
        // The grid holds the leading blanks plus one cell per day of the month.
        assertEquals(today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.lengthOfMonth(), dates.getAdapter().getItemCount());
        assertTrue(shownDone(cell(dialog, done)));
        if (open != null) {
            assertFalse(shownDone(cell(dialog, open)));
            assertEquals(String.valueOf(open.getDayOfMonth()), ((TextView) cell(dialog, open).findViewById(R.id.titleText)).getText().toString());
        }
        String passed = ((TextView) find(dialog, R.id.daily_pass_count)).getText().toString();
        // At least one pass, the one just recorded, out of the month's day count.
        assertTrue(passed, passed.matches("[1-9][0-9]*/" + today.lengthOfMonth()));

        // A tap on the footer closes the dialog.
        tap(find(dialog, R.id.footerFrame));
        idle(1000);
        assertFalse(dialog.isShowing2());
    }

    @Test
    public void aPickedPastDayGivesItsFixedDeal() throws Exception {
        MainActivity main = launch();
        LocalDate[] picked = new LocalDate[1];
        UI2_DailyChallengeDialog dialog = open(main, null, false, date -> picked[0] = date);
        find(dialog, R.id.daily_previous_month).performClick();
        idle(100);
        // Day 3 exists in every month, so this date is valid whatever today is.
        LocalDate day = today.minusMonths(1).withDayOfMonth(3);
        tap(cell(dialog, day));
        assertTrue(cell(dialog, day).findViewById(R.id.titleText).isSelected());

        tap(find(dialog, R.id.daily_play));
        idle(1000);
        assertEquals(day, picked[0]);
        assertFalse(dialog.isShowing2());

        // MainActivity.onDateSelected deals the day's board
        Game game = DailyDeal.newGame(main, 0, picked[0]);
        assertTrue(game.isDailyDeal());
        // The board file is read from the source tree by a relative path, so the test expects the
        // module directory as its working directory.
        String[] lines = new String(Files.readAllBytes(Paths.get("src/main/res/raw/boards.txt")), StandardCharsets.UTF_8).split("\n");
        // The day's index, modulo the line count, picks a line, whose whitespace-separated numbers
        // give the cards.
        String[] board = lines[DailyDeal.indexOf(day) % lines.length].trim().split("\\s");
        // A card number becomes a rank by % 13 + 1; for example, 25 gives 25 % 13 + 1 = 13.
        assertEquals(Integer.parseInt(board[0]) % 13 + 1, game.getPileCards(0).get(0).getRank());
        assertEquals(Integer.parseInt(board[9]) % 13 + 1, game.getPileCards(9).get(0).getRank());
    }

    @Test
    public void aWonDayIsDoneAndSavedForTheNextLaunch() throws Exception {
        MainActivity main = launch();
        // Two months back keeps this test's dates clear of the other tests in the shared
        // repository.
        LocalDate day = today.minusMonths(2).withDayOfMonth(7);
        Game game = DailyDeal.newGame(main, 0, day);
        // The deal has to be winnable, because the rest of the test records it as won.
        assertTrue(win(game, new HashSet<>()));

        // MainActivity on the win of a daily game: the calendar, then the pass saved
        UI2_DailyChallengeDialog dialog = UI2_DailyChallengeDialog.newInstance(main, false, day, true);
        dialog.show2();
        // Pending transactions run first, so the dialog is attached before the pass is recorded.
        main.getSupportFragmentManager().executePendingTransactions();
        ChallengeRepositoryProvider.getInstance().finishChallenge(day, LocalDate.now());
        // Three seconds cover the delayed pass animation.
        idle(3000);
        assertTrue(dialog.isShowing2());
        assertTrue(shownDone(cell(dialog, day)));
        // the pass animation has ended and taken its loading overlay away
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildCount());

        // A new process reads daily.dat again
        List<DailyChallengeDate> saved = new DailyChallengeRepositoryImpl().listChallengeDate(day.getYear(), day.getMonthValue());
        // Exactly one pass in that month is expected, which holds only because no other test uses
        // it.
        assertEquals(1, saved.size());
        assertEquals(day, saved.get(0).getDate());
        // The pass is recorded as not on the same day, since it was finished months after its
        // date.
        assertFalse(saved.get(0).isSameDay());
        // A second launch in the same process must still show the day as done when the calendar
        // opens on it.
        MainActivity again = launch();
        UI2_DailyChallengeDialog calendar = open(again, day, false, date -> { });
        assertTrue(shownDone(cell(calendar, day)));
    }

    @Test
    public void closingTheCalendarWhileTheDayPassesKeepsTheTable() throws Exception {
        MainActivity main = launch();
        // Three months back keeps this test's date apart from the others.
        LocalDate day = today.minusMonths(3).withDayOfMonth(9);
        UI2_DailyChallengeDialog dialog = UI2_DailyChallengeDialog.newInstance(main, false, day, true);
        dialog.show2();
        main.getSupportFragmentManager().executePendingTransactions();
        ChallengeRepositoryProvider.getInstance().finishChallenge(day, LocalDate.now());
        // the pass animation starts 500 ms after the dialog shows and runs 600 ms: back comes between
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Back is sent as a down and an up event to the dialog itself, as a hardware key would
            // be.
            dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }, 700);
        idle(3000);
        // The dialog closes while the activity under it stays open.
        assertFalse(dialog.isShowing2());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aFutureDayIsRefused() throws Exception {
        MainActivity main = launch();
        LocalDate[] picked = new LocalDate[1];
        UI2_DailyChallengeDialog dialog = open(main, null, false, date -> picked[0] = date);
        // In the current month there is no later month to move to, so the next button starts
        // disabled.
        View next = find(dialog, R.id.daily_next_month);
        assertFalse(next.isEnabled());
        // performClick calls the click listener even on a disabled view, so the unchanged month
        // label shows that the dialog itself refuses to move.
        next.performClick();
        idle(100);
        assertEquals(org.threeten.bp.Month.from(today).getDisplayName(org.threeten.bp.format.TextStyle.SHORT, java.util.Locale.getDefault()),
                ((TextView) find(dialog, R.id.daily_month)).getText().toString());
        LocalDate tomorrow = today.plusDays(1);
        // Tomorrow can only be checked in this grid when it falls in the same month; on the last
        // day of a month this part is skipped.
        if (tomorrow.getMonthValue() == today.getMonthValue()) {
            View cell = cell(dialog, tomorrow);
            assertFalse(cell.isEnabled());
            tap(cell);
            assertFalse(cell(dialog, tomorrow).findViewById(R.id.titleText).isSelected());
        }
        // Play with nothing new selected must still report a date, and that date must not be later
        // than today.
        tap(find(dialog, R.id.daily_play));
        idle(1000);
        assertFalse(picked[0].isAfter(today));
    }

    @Test
    public void aDateAlwaysHasTheSameDeal() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Consecutive days take consecutive indexes, and the index 3000 days after 2017-06-01 is
        // 7000 again.
        assertEquals(7000, DailyDeal.indexOf(LocalDate.of(2017, 6, 1)));
        assertEquals(7001, DailyDeal.indexOf(LocalDate.of(2017, 6, 2)));
        assertEquals(7000, DailyDeal.indexOf(LocalDate.of(2017, 6, 1).plusDays(3000)));
        LocalDate day = LocalDate.of(2024, 2, 29);
        assertEquals(DailyDeal.indexOf(day), DailyDeal.indexOf(LocalDate.of(2024, 2, 29)));
        // Two games built separately for equal dates with the same second argument lay out the
        // same cards.
        assertArrayEquals(layout(DailyDeal.newGame(app, 2, day)), layout(DailyDeal.newGame(app, 2, LocalDate.of(2024, 2, 29))));
        // The next day gives a different layout.
        assertFalse(java.util.Arrays.equals(layout(DailyDeal.newGame(app, 2, day)), layout(DailyDeal.newGame(app, 2, day.plusDays(1)))));
    }

    /**
     * Encodes each card as rank * 10 + suit; for example, rank 12 of suit 3 becomes 123. There are
     * six slots per column, and slots with no card stay 0.
     */
    static int[] layout(Game game) {
        int[] cards = new int[Game.COLUMNS * 6];
        for (int col = 0; col < Game.COLUMNS; col++) {
            List<Card> pile = game.getPileCards(col);
            for (int i = 0; i < pile.size(); i++) {
                cards[col * 6 + i] = pile.get(i).getRank() * 10 + pile.get(i).getSuit();
            }
        }
        return cards;
    }
}
