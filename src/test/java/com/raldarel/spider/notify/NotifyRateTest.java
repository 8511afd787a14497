/*
 * Runs the whole rate flow in one test. It first checks that RtUtil's tight-prompt decision turns
 * false once the saved history marks a prompt as shown. It then rates twice through the new-style
 * dialog and once through the classic dialog. The private helpers open a dialog, pick a star,
 * fetch a showing fragment by its tag and drain the main looper after each click, so that dialog
 * work posted by a click runs before the next assertion. Every step shares one activity and one
 * RtUtil, so order matters: the classic step reuses the RtUtil that the decision checks
 * initialised.
 */
package com.raldarel.spider.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.storage.GameSaves;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.model.RtLog;
import com.raldarel.spider.view.rt.RtDialog;
import com.raldarel.spider.view.rt.UI2_RtDialog;

import org.cydadex.library.util.RtUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rate: RtUtil decides from the win count and the saved RtLog history; in UI2_RtDialog five
 * stars lead to the Google Play invitation (store page), fewer to the feedback one (mail); the
 * classic RtDialog leads the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyRateTest {

    @Test
    public void starsLeadToStoreOrFeedback() throws Exception {
        MainActivity main = NotifyApp.startMain();

        // The rate log round-trips through GameSaves; a shown prompt in entries 8 or 9 vetoes.
        Parcel empty = Parcel.obtain();
        // The parcel is filled with two empty lists and rewound to position zero before
        // createFromParcel, because the creator reads the lists back in the order they were
        // written.
        empty.writeList(new ArrayList());
        empty.writeList(new ArrayList());
        empty.setDataPosition(0);
        RtLog log = RtLog.CREATOR.createFromParcel(empty);
        empty.recycle();
        // Ten false entries mean no prompt was shown, so with five wins the decision below comes
        // out true.
        List<Boolean> history = new ArrayList<>(Collections.nCopies(10, false));
        assertTrue(GameSaves.saveRtLog(log, history));
        SharedPreferences prefs = main.getSharedPreferences("rt_test", Context.MODE_PRIVATE);
        // The win total goes into a private prefs file that RtUtil reads through init; apply
        // updates the in-memory preferences at once, so the init call just below already sees 5.
        prefs.edit().putInt("KEY_WIN_TOTAL", 5).apply();
        RtUtil rtUtil = new RtUtil();
        rtUtil.init(prefs, GameSaves.loadRtLog().getRecords());
        assertTrue(rtUtil.decideShowTightRt());
        // Marking entry 9 as shown and saving again is what flips the decision, and init is called
        // again with the reloaded records so that RtUtil sees the new history.
        history.set(9, true);
        GameSaves.saveRtLog(log, history);
        rtUtil.init(prefs, GameSaves.loadRtLog().getRecords());
        assertFalse(rtUtil.decideShowTightRt());

        // Five stars: the Google Play invitation, whose button opens the store page.
        rate(main, 5);
        // The invitation is a separate fragment with its own tag, and its title text is what tells
        // the store invitation from the feedback one.
        DialogFragment invite = shown(main, "UI2_InviteGooglePlayDialog");
        assertEquals(main.getString(R.string.invite_rate_google_play_title),
                ((TextView) invite.getDialog().findViewById(R.id.titleText)).getText().toString());
        invite.getDialog().findViewById(R.id.positiveButton).performClick();
        // Robolectric records started activities instead of launching them, so the store intent is
        // read back from the activity's shadow.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
        idle();
        // After the invitation button and an idle, the rate dialog fragment is gone, so the next
        // rate call starts from a fresh dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("UI2_RtDialog"));

        // Three stars: the feedback invitation, whose button opens a mail.
        rate(main, 3);
        // With three stars the feedback invitation's tag is looked up instead of the store one.
        invite = shown(main, "UI2_InviteFeedbackDialog");
        assertEquals(main.getString(R.string.invite_rate_feedback_title),
                ((TextView) invite.getDialog().findViewById(R.id.titleText)).getText().toString());
        invite.getDialog().findViewById(R.id.positiveButton).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        // The classic rate dialog (ButterKnife): five stars and submit, then its Google Play
        // invitation opens the store page through RtUtil.
        RtDialog classic = RtDialog.create(main, rtUtil);
        classic.show();
        idle();
        ViewGroup classicStars = classic.findViewById(R.id.starContainer);
        // Child 4 is the fifth star; selecting it and then clicking the submit view brings up the
        // store invitation.
        classicStars.getChildAt(4).performClick();
        classic.findViewById(R.id.vgSubmit).performClick();
        idle();
        Dialog classicInvite = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.invite_rate_google_play_title),
                ((TextView) classicInvite.findViewById(R.id.title)).getText().toString());
        classicInvite.findViewById(R.id.vgPositive).performClick();
        idle();
        // The invitation's positive view starts the same store intent for this package, and by
        // then the classic rate dialog is closed.
        store = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
        assertFalse(classic.isShowing());
    }

    /**
     * Opens a new rate dialog, clicks star number stars and checks the selection: with stars = 3,
     * children 0, 1 and 2 are selected and 3 and 4 are not. A stars value outside 1 to 5 gives a
     * null child and the click fails.
     */
    private static void rate(MainActivity main, int stars) {
        UI2_RtDialog.newInstance(main).show2();
        idle();
        DialogFragment rt = shown(main, "UI2_RtDialog");
        ViewGroup starContainer = rt.getDialog().findViewById(R.id.starContainer);
        assertEquals(5, starContainer.getChildCount());
        starContainer.getChildAt(stars - 1).performClick();
        idle();
        for (int i = 0; i < 5; i++) {
            assertEquals(i < stars, starContainer.getChildAt(i).isSelected());
        }
    }

    /**
     * Finds a dialog fragment by tag and fails with the tag as the message if it is absent or its
     * dialog is not showing.
     */
    private static DialogFragment shown(MainActivity main, String tag) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /**
     * Runs every task queued on the main looper, so that dialogs shown or dismissed by a click
     * take effect before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
