package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$5 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$5(MainActivity activity) {
        this.activity = activity;
    }

	/**
	 * Sends the feedback email, dismisses loading and then logs a feedback event with true, in
	 * that order, whichever button was pressed.
	 */
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.sendFeedbackEmail();
		activity.dismissLoading();
		activity.logFeedbackEvent(true);
	}
}
