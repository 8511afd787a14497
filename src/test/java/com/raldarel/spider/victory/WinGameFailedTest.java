/*
 * Opens the new-style game-failed dialog three times on the stuck game from WinTestSupport. Each
 * time it goes through open, which registers the shared results list as the listener, shows the
 * dialog and idles. Clicking the magic button, the new-game button and the footer in turn must
 * record their results in that order. The second test builds the classic dialog from the game and
 * settings, checks two of its labels, clicks all five buttons and checks the listener calls, with
 * the close button ending in onHomeClicked dismissing the dialog.
 */
package com.raldarel.spider.victory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.view.UI2_GameFailedDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.game.support.GameSettings;

/**
 * The game-failed dialog on a game with no move left: the magic count, the header's explanation,
 * and the result each button reports (200 magic wand, 300 new game, 100 back to the game).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class WinGameFailedTest {

    /**
     * Filled by every dialog opened in a test, in click order.
     */
    private final List<Integer> results = new ArrayList<>();

    /**
     * Each call makes a new dialog but wires it to the same results list, so results collect
     * across dialogs.
     */
    private UI2_GameFailedDialog open(MainActivity main) {
        UI2_GameFailedDialog dialog = UI2_GameFailedDialog.newInstance(main);
        dialog.setResultListener(results::add);
        dialog.show2();
        WinTestSupport.idle();
        return dialog;
    }

    @Test
    public void eachButtonReportsItsResult() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        WinTestSupport.stuckGame();
        // Three wands, so the count view must show "3".
        GameSettings.getInstance(main).setMagicStickNum(3);

        UI2_GameFailedDialog dialog = open(main);
        View root = dialog.getView();
        assertEquals("3", ((TextView) root.findViewById(R.id.count)).getText().toString());
        // The explanation starts hidden, and a click on the header shows it while the dialog stays
        // open.
        View explain = root.findViewById(R.id.failed_explain);
        assertEquals(View.GONE, explain.getVisibility());
        root.findViewById(R.id.failed_header).performClick();
        assertEquals(View.VISIBLE, explain.getVisibility());
        assertTrue(dialog.isShowing2());

        root.findViewById(R.id.failed_magic_button).performClick();
        WinTestSupport.idle();
        // A button click that reports a result also closes the dialog.
        assertFalse(dialog.isShowing2());

        open(main).getView().findViewById(R.id.failed_new_game_button).performClick();
        WinTestSupport.idle();
        // The footer frame, not a named button, is what reports 100.
        open(main).getView().findViewById(R.id.footerFrame).performClick();
        WinTestSupport.idle();

        assertEquals(java.util.Arrays.asList(200, 300, 100), results);
    }

    /** The classic game-failed dialog: the wand count in its label, and each button's callback. */
    @Test
    public void classicDialogCallsItsListener() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        com.raldarel.spider.game.Game game = WinTestSupport.stuckGame();
        GameSettings settings = GameSettings.getInstance(main);
        settings.setMagicStickNum(2);
        List<String> calls = new ArrayList<>();
        com.raldarel.spider.view.GameFailedDialog dialog =
                com.raldarel.spider.view.GameFailedDialog.newInstance(main, game, settings);
        dialog.setListener(new com.raldarel.spider.view.GameFailedDialog.GameFailedListener() {
            @Override
            public void onUndoClicked(View v) {
                calls.add("undo");
            }

            @Override
            public void onMoreClicked(View v) {
                calls.add("more");
            }

            @Override
            public void onShareClicked(View v) {
                calls.add("share");
            }

            @Override
            public void onHomeClicked(android.app.Dialog d) {
                calls.add("home");
                d.dismiss();
            }

            @Override
            public void onReplayClicked() {
                calls.add("replay");
            }
        });
        dialog.show();
        WinTestSupport.idle();
        // text1 shows the wand label followed by the count in parentheses, "(2)" for two wands;
        // text3 shows the second entry of play_action_array.
        String[] labels = main.getResources().getStringArray(R.array.play_action_array);
        assertEquals(main.getString(R.string.win_magic_stick) + "(2)",
                ((TextView) dialog.findViewById(R.id.text1)).getText().toString());
        assertEquals(labels[1], ((TextView) dialog.findViewById(R.id.text3)).getText().toString());
        // The buttons are clicked in this order, and the calls list must match it, with close
        // reported as home.
        for (int id : new int[]{R.id.btn_undo, R.id.btn_more, R.id.btn_share, R.id.btn_replay, R.id.btn_close}) {
            dialog.findViewById(id).performClick();
        }
        WinTestSupport.idle();
        assertEquals(java.util.Arrays.asList("undo", "more", "share", "replay", "home"), calls);
        // The dialog is closed because the listener's onHomeClicked dismisses it.
        assertFalse(dialog.isShowing());
    }
}
