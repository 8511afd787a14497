/*
 * Shows the quit dialog through QuitGameDialog.show and finds it as a UI2_AlertDialog by class. It
 * clicks the negative button, then shows the dialog again and clicks the positive button, checking
 * the activity's finishing state after each. Two QuitConfirmWindow.myShow calls bracket this: one
 * anchored to a View never attached, and one anchored to the decor view after the activity
 * finishes.
 */
package com.raldarel.spider.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.view.common.UI2_AlertDialog;

import org.cydadex.library.view.QuitConfirmWindow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Quit confirmation (ui2_dialog_quit_game): No keeps the table, Yes finishes it. The library's quit
 * popup shows neither over a parent not yet attached nor over a finishing table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class DialogsQuitTest {

    @Test
    public void noStaysAndYesQuits() throws Exception {
        MainActivity main = DialogsTestSupport.launchMain().get();
        // The anchor is a new View that was never attached, and the call must return without
        // throwing for the test to go on.
        new QuitConfirmWindow(main, new View(main), 0, 0).myShow();
        QuitGameDialog.show(main);
        DialogsTestSupport.settle();
        UI2_AlertDialog alert = (UI2_AlertDialog) DialogsTestSupport.shown(main, UI2_AlertDialog.class);
        assertNotNull(alert);
        assertEquals(main.getString(R.string.quit_game_message),
                ((TextView) DialogsTestSupport.view(alert, R.id.messageView)).getText().toString());
        DialogsTestSupport.click(alert, R.id.negativeButton);
        assertNull(DialogsTestSupport.shown(main, UI2_AlertDialog.class));
        // The negative button closes the dialog and leaves the activity running.
        assertFalse(main.isFinishing());

        QuitGameDialog.show(main);
        DialogsTestSupport.settle();
        alert = (UI2_AlertDialog) DialogsTestSupport.shown(main, UI2_AlertDialog.class);
        DialogsTestSupport.click(alert, R.id.positiveButton);
        // The positive button finishes the activity, and isFinishing is already true without
        // idling.
        assertTrue(main.isFinishing());
        new QuitConfirmWindow(main, main.getWindow().getDecorView(), 0, 0).myShow();
        // No popup is recorded on the application, so neither myShow call showed one.
        assertNull(shadowOf(main.getApplication()).getLatestPopupWindow());
    }
}
