/*
 * Dialog button handler that dismisses and clears the activity's current dialog if there is one,
 * then dismisses the clicked dialog when it is non-null.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$8 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$8(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int which) {
		if (activity.currentDialog != null) {
			activity.currentDialog.dismiss();
			activity.currentDialog = null;
		}
		if (dialog != null)
			dialog.dismiss();
		// Runs even when no current dialog was held, so every click reaches the interstitial step.
		activity.showInterstitialOrRequest();
	}
}
