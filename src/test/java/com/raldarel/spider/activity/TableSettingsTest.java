/*
 * Robolectric tests in which the settings sheet, opened from the table's settings button, changes
 * the running table. The stock card's left edge shows the left-hand layout,
 * MainActivity.isHinting2 shows whether the automatic hint glows, and getRequestedOrientation
 * after a new launch shows the orientation lock. The auto-hint and orientation tests change
 * GameSettings directly as well as through the sheet.
 */
package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import androidx.fragment.app.DialogFragment;

import com.raldarel.spider.R;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.util.DisplayUtils;
import com.raldarel.spider.view.UI2_SettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.game.support.GameSettings;

/**
 * The table follows the settings sheet: left hand mirrors it at once and back, auto hint shows
 * the hint by itself on an idle table (and not when off; a settings listener reads the new value),
 * and the orientation lock holds after a relaunch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class TableSettingsTest {

    @Test
    public void leftHandMirrorsTheRunningTable() throws Exception {
        MainActivity main = Table.launch().get();
        DialogFragment sheet = openSettings(main);
        // The next stock card's left edge changes when the table is mirrored, so comparing it
        // before and after each toggle shows the mirror and its undoing.
        int stock = stockLeft(main);
        Table.click(sheet, R.id.toggle_button_left_hand);
        assertNotEquals(stock, stockLeft(main));
        Table.click(sheet, R.id.toggle_button_left_hand);
        assertEquals(stock, stockLeft(main));
    }

    @Test
    public void autoHintGlowsOnAnIdleTableOnlyWhenOn() throws Exception {
        MainActivity main = Table.launch().get();
        DialogFragment sheet = openSettings(main);
        GameSettings settings = GameSettings.getInstance(main);
        // The toggle flips the value, so it is clicked only when auto hint is off, which makes the
        // test start from on whatever value was stored.
        if (!settings.getAutoHint()) {
            Table.click(sheet, R.id.toggle_button_auto_hint);
        }
        Table.idle(5000);
        assertTrue(main.isHinting2());

        // A listener told of the switch reads the new value.
        boolean[] seen = {true};
        GameSettings.SettingListener listener = key -> seen[0] = settings.getAutoHint();
        settings.addListener(listener);
        Table.click(sheet, R.id.toggle_button_auto_hint);
        settings.removeListener(listener);
        assertFalse(seen[0]);
        Table.idle(5000);
        assertFalse(main.isHinting2());
    }

    @Test
    public void orientationLockHoldsAfterARelaunch() throws Exception {
        GameSettings settings = null;
        try {
            MainActivity main = Table.launch().get();
            settings = GameSettings.getInstance(main);
            // Starting from "0" makes the single toggle end at "1".
            settings.setOrientation("0");
            Table.click(openSettings(main), R.id.toggle_orientation);
            assertEquals("1", settings.getOrientation());
            // Setting the orientation back to unspecified means the relaunch can only get portrait
            // from the stored setting.
            DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, Table.launch().get().getRequestedOrientation());
        } finally {
            // The setting goes back to "0" even when an assertion above fails.
            if (settings != null) settings.setOrientation("0");
        }
    }

    private static DialogFragment openSettings(MainActivity main) {
        main.findViewById(R.id.btn_settings).performClick();
        Table.settle();
        return Table.shown(main, UI2_SettingDialog.class);
    }

    private static int stockLeft(MainActivity main) {
        Game game = main.getGame();
        // pile.get(size - 1) needs the next stock pile to still hold cards, which is true on a new
        // deal.
        ArrayList<Card> pile = game.getStackPile(game.nextStockPile());
        return main.findCardView(pile.get(pile.size() - 1)).getLeft();
    }
}
