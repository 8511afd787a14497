/*
 * Dialog button handler that starts the feedback email through the activity and then dismisses the
 * clicked dialog.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$26 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$26(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int which) {
		activity.sendFeedbackEmail();
		dialog.dismiss();
	}
}
