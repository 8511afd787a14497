/*
 * Flips every switch of the settings sheet, picks the card_04 difficulty and checks each value in
 * GameSettings. It then exercises restart, support, privacy, statistics and rules. Finally it
 * finishes the activity, drops the GameSettings singleton, launches again and checks both a new
 * settings instance and a new sheet. The test object subscribes itself to RestartGameEvent around
 * the restart click. The before array holds each switch's selection state read before its click,
 * so every check compares against the negation of that state rather than a fixed default.
 */
package com.raldarel.spider.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.event.RestartGameEvent;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.AllLevelStats;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

import app.game.support.GameSettings;

/**
 * Settings sheet: difficulty and every switch are written through GameSettings and read back by a new
 * activity after a relaunch; restart posts RestartGameEvent; support and privacy open their intents.
 * UI2_SettingDialog compiles only with the theme classes (ImageProvider, BitmapCache, UI2_ThemeDialog),
 * so the test is skipped where they are missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class DialogsSettingsTest {

    /**
     * The order sets the index into before: 0 is unlimited deal and 7 is left hand, matching the
     * getter checks below.
     */
    private static final int[] SWITCHES = {
            R.id.toggle_button_unlimited_deal, R.id.toggle_button_sound, R.id.toggle_button_time_moves,
            R.id.toggle_orientation, R.id.toggle_tap_move, R.id.toggle_button_victory_anim,
            R.id.toggle_button_auto_hint, R.id.toggle_button_left_hand};

    /**
     * Filled by onRestart only while this test instance is registered on the bus.
     */
    private final List<Object> restarts = new ArrayList<>();

    @Subscribe
    public void onRestart(RestartGameEvent event) {
        restarts.add(event);
    }

    /**
     * Looks the class up by name so this test compiles without it. It calls the static
     * newInstance(Context, Game, AllLevelStats) with a level-0 game seeded with 3, shows the sheet
     * and returns once it is found on the activity.
     */
    private static DialogFragment open(MainActivity main) throws Exception {
        Class<?> type;
        try {
            type = Class.forName("com.raldarel.spider.view.UI2_SettingDialog");
        } catch (ClassNotFoundException e) {
            // assumeNoException throws an assumption failure for a non-null exception, so the test
            // is reported as skipped and the return below is not reached.
            Assume.assumeNoException("UI2_SettingDialog needs the theme classes", e);
            return null;
        }
        BaseDialogFragment<?> dialog = (BaseDialogFragment<?>) type
                .getMethod("newInstance", Context.class, Game.class, AllLevelStats.class)
                .invoke(null, main, new Game(0, new Random(3)), new AllLevelStats());
        dialog.show2();
        DialogsTestSupport.settle();
        assertNotNull(DialogsTestSupport.shown(main, type));
        return dialog;
    }

    /** A new process builds GameSettings again from its preferences (the singleton outlives a test's app). */
    private static void forgetSettings() throws Exception {
        // The private static field is cleared by reflection, so the next getInstance call creates
        // a new object instead of returning the earlier one.
        Field instance = GameSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void settingsSurviveARelaunch() throws Exception {
        // Cleared at the start too, so the first activity does not reuse a settings object from an
        // earlier test.
        forgetSettings();
        MainActivity main = DialogsTestSupport.launchMain().get();
        DialogFragment dialog = open(main);
        GameSettings settings = GameSettings.getInstance(main);
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            // The state is read before the click because the click toggles it.
            before[i] = DialogsTestSupport.view(dialog, SWITCHES[i]).isSelected();
            DialogsTestSupport.click(dialog, SWITCHES[i]);
        }
        DialogsTestSupport.click(dialog, R.id.card_04);
        // card_04 stands for level 2. The toast says the change applies to the next game.
        assertEquals(2, settings.getLevel());
        assertEquals(main.getString(R.string.level_next_game), ShadowToast.getTextOfLatestToast());
        assertEquals(!before[0], settings.getUnlimitedDeal());
        assertEquals(!before[1], settings.getSound());
        assertEquals(!before[2], settings.getTimeMoves());
        // Orientation is stored as a string, and any value other than "0" counts as the switch
        // being on.
        assertEquals(!before[3], !settings.getOrientation().equals("0"));
        assertEquals(!before[4], settings.getTapMove());
        assertEquals(!before[5], settings.getVictoryAnim());
        assertEquals(!before[6], settings.getAutoHint());
        assertEquals(!before[7], settings.getLeftHand());
        // The lock follows the screen's rotation (portrait here) and is applied to the activity.
        if (!before[3]) {
            assertEquals("1", settings.getOrientation());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        }

        // Restart stays in the dialog and posts the event; support and privacy open their intents.
        EventBus.getDefault().register(this);
        // The finally block unregisters the test from the shared default bus even if the click
        // throws.
        try {
            DialogsTestSupport.click(dialog, R.id.btn_restart);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, restarts.size());
        // The sheet is still found after restart, so restart did not close it.
        assertNotNull(DialogsTestSupport.shown(main, dialog.getClass()));
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
        Intent privacy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.privacy-policy.example/policy.html"));
        // Each of the two intents gets a resolving activity in the shadow package manager, so a
        // lookup for a handler finds one.
        for (Intent intent : new Intent[]{mail, privacy}) {
            ResolveInfo handler = new ResolveInfo();
            handler.activityInfo = new ActivityInfo();
            handler.activityInfo.packageName = "handler.app";
            handler.activityInfo.name = "Handler";
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(intent, handler);
        }
        DialogsTestSupport.click(dialog, R.id.support_item);
        // getNextStartedActivity takes the started intents in order, first the support intent and
        // then the privacy one.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("Solitaire Support", started.getStringExtra(Intent.EXTRA_SUBJECT));
        DialogsTestSupport.click(dialog, R.id.support_privacy_policy);
        started = shadowOf(main).getNextStartedActivity();
        // The privacy intent is matched by its data Uri only.
        assertEquals(privacy.getData(), started.getData());

        // Statistics and rules open over the sheet.
        DialogsTestSupport.click(dialog, R.id.statistics_item);
        // Statistics opens without closing the sheet, so the later rules click still reaches it.
        assertNotNull(DialogsTestSupport.shown(main, UI2_StatisticsDialog.class));
        DialogsTestSupport.click(dialog, R.id.rules_item);
        assertNotNull(DialogsTestSupport.shown(main, UI2_RulesDialog.class));

        // Relaunch: a new activity in a new settings instance reads the stored values.
        main.finish();
        // The activity is finished and the singleton cleared, so the next launch must build its
        // settings anew.
        forgetSettings();
        MainActivity again = DialogsTestSupport.launchMain().get();
        GameSettings reread = GameSettings.getInstance(again);
        assertEquals(2, reread.getLevel());
        assertEquals(!before[0], reread.getUnlimitedDeal());
        assertEquals(!before[1], reread.getSound());
        assertEquals(!before[2], reread.getTimeMoves());
        assertEquals(!before[3], !reread.getOrientation().equals("0"));
        assertEquals(!before[4], reread.getTapMove());
        assertEquals(!before[5], reread.getVictoryAnim());
        assertEquals(!before[6], reread.getAutoHint());
        assertEquals(!before[7], reread.getLeftHand());
        DialogFragment second = open(again);
        // The stored level 2 selects card_04 and leaves card_01 unselected.
        assertTrue(DialogsTestSupport.view(second, R.id.card_04).isSelected());
        assertFalse(DialogsTestSupport.view(second, R.id.card_01).isSelected());
        for (int i = 0; i < SWITCHES.length; i++) {
            View toggle = DialogsTestSupport.view(second, SWITCHES[i]);
            // Only switches that were off before are asserted selected. Those the click turned off
            // are not checked here.
            if (!before[i]) {
                assertTrue(toggle.isSelected());
            }
        }
    }
}
