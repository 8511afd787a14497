/*
 * Dialog button handler that starts the store rating through the activity and then dismisses the
 * clicked dialog.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$27 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$27(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int which) {
		activity.rateOnStore();
		dialog.dismiss();
	}
}
