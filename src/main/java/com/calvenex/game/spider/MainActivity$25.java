/*
 * Dialog button handler that sends the user to rate on the store, stores true under the "adblk2"
 * preference and then dismisses the dialog.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class MainActivity$25 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$25(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int which) {
		activity.rateOnStore();
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("adblk2", true);
		// commit writes the preference synchronously before the dialog is dismissed.
		editor.commit();
		dialog.dismiss();
	}
}
