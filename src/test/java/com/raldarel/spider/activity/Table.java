package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.raldarel.spider.R;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.view.UI2_NewGameDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import app.game.support.GameSettings;
import app.spider.ui.CardView;

/**
 * Shared steps of the table tests: start the app as the launcher does and touch views as a
 * player does.
 */
public final class Table {

    private Table() {
    }

    /**
     * App, the launcher activity, then the MainActivity it starts, resumed and visible.
     */
    public static ActivityController<MainActivity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        idle(500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible();
    }

    /**
     * Launches, then deals a new winning game at level (0, 1, 2 = 1, 2, 4 suits) with the new-game
     * button and the sheet's winning-deal option.
     */
    static MainActivity newGame(int level) throws Exception {
        MainActivity main = launch().get();
        GameSettings.getInstance(main).setLevel(level);
        main.findViewById(R.id.btn_new_game).performClick();
        settle();
        click(shown(main, UI2_NewGameDialog.class), R.id.vg_winning);
        return main;
    }

    /** Lets dialog show and dismiss animations and fragment transactions run. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            idle(200);
        }
    }

    /** The dialog fragment of that class shown on the activity (under its simple name), or null. */
    static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ((DialogFragment) fragment).getDialog().isShowing()) {
            return type.cast(fragment);
        }
        return null;
    }

    /** Clicks the view id of a shown dialog and lets what it opens show. */
    static void click(DialogFragment dialog, int id) {
        assertNotNull(dialog);
        View view = dialog.getDialog().getWindow().getDecorView().findViewById(id);
        assertNotNull(view);
        view.performClick();
        settle();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Finger down and up in the middle of a view.
     */
    static void tap(View v) {
        press(v);
        idle(50);
        release(v);
    }

    static void press(View v) {
        v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f));
    }

    static void release(View v) {
        v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f));
        idle(400);
    }

    /**
     * Drags a card view by its top left corner to x, y of the card table and lets it go.
     */
    static void drag(View v, float x, float y) {
        float startX = v.getLeft() + 10;
        float startY = v.getTop() + 10;
        v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, startX, startY));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE,
                    startX + (x + 10 - startX) * i / 4,
                    startY + (y + 10 - startY) * i / 4));
        }
        v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + 10, y + 10));
        idle(400);
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * The empty places of the ten columns, in column order.
     */
    static ArrayList<View> places(MainActivity main) {
        ArrayList<View> places = new ArrayList<>();
        ViewGroup table = main.findViewById(R.id.card_desktop);
        for (int i = 0; i < table.getChildCount() && places.size() < Game.COLUMNS; i++) {
            if (((CardView) table.getChildAt(i)).getCard() == null) {
                places.add(table.getChildAt(i));
            }
        }
        return places;
    }

    /**
     * The top card of a column, or null.
     */
    static Card top(Game game, int col) {
        ArrayList<Card> pile = game.getPileCards(col);
        return pile.isEmpty() ? null : pile.get(pile.size() - 1);
    }
}
