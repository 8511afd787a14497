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

    private final List<Integer> results = new ArrayList<>();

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
        GameSettings.getInstance(main).setMagicStickNum(3);

        UI2_GameFailedDialog dialog = open(main);
        View root = dialog.getView();
        assertEquals("3", ((TextView) root.findViewById(R.id.count)).getText().toString());
        View explain = root.findViewById(R.id.failed_explain);
        assertEquals(View.GONE, explain.getVisibility());
        root.findViewById(R.id.failed_header).performClick();
        assertEquals(View.VISIBLE, explain.getVisibility());
        assertTrue(dialog.isShowing2());

        root.findViewById(R.id.failed_magic_button).performClick();
        WinTestSupport.idle();
        assertFalse(dialog.isShowing2());

        open(main).getView().findViewById(R.id.failed_new_game_button).performClick();
        WinTestSupport.idle();
        open(main).getView().findViewById(R.id.footerFrame).performClick();
        WinTestSupport.idle();

        assertEquals(java.util.Arrays.asList(200, 300, 100), results);
    }
}
