/*
 * Counts the sign-in failure message logged under the tag hhh while three sign-in entry points
 * run: the table's own start, GoogleGameHep.connect and PlayGamesHelper.onStart, each adding
 * exactly one. It then builds the activity named by the sign-in intent and checks that it finishes
 * at once with RESULT_CANCELED and that no account is stored. ShadowLog keeps every message, so
 * the counts add up and the order of the three steps fixes the expected 1, 2 and 3.
 */
package com.raldarel.spider.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.hep.GoogleGameHep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import game.PlayGamesHelper;

/**
 * Play Games: nobody can sign in here, so the silent sign-in at start takes the not-signed-in path,
 * and the interactive sign-in screen comes back cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesPlayGamesTest {

    @Test
    public void signInReportsNotSignedIn() throws Exception {
        MainActivity main = ServicesApp.start();
        // The table signs in silently at its start.
        assertEquals(1, messages("hhh").stream().filter("登陆失败"::equals).count());

        GoogleGameHep hep = new GoogleGameHep();
        hep.init(main);
        hep.connect();
        assertEquals(2, messages("hhh").stream().filter("登陆失败"::equals).count());
        // Without sign-in the results after a win are dropped.
        hep.submitScore("leaderboard", 120);
        hep.unlock("achievement");
        hep.incrementAchievement("achievement", 1);

        PlayGamesHelper helper = new PlayGamesHelper();
        helper.setActivity(main);
        helper.onStart();
        assertEquals(3, messages("hhh").stream().filter("登陆失败"::equals).count());

        main.startActivityForResult(
                GoogleSignIn.getClient(main, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent(), 2);
        // Robolectric records the request instead of launching it, so the sign-in activity is
        // built and created by hand from the intent's component class.
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(
                Class.forName(signIn.getComponent().getClassName()).asSubclass(Activity.class), signIn).create().get();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(GoogleSignIn.getLastSignedInAccount(main));
    }

    /**
     * Collects the message of every log line with the given tag, in the order it was logged.
     */
    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
