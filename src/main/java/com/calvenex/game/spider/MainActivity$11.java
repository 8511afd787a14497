package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$11 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$11(MainActivity activity) {
        this.activity = activity;
    }

	/**
	 * Dialog button handler that dismisses the activity's rules dialog and clears the field. It
	 * does nothing when that field is already null.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (activity.rulesDialog != null) {
			activity.rulesDialog.dismiss();
			activity.rulesDialog = null;
		}
	}
}
