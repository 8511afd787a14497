/*
 * Dialog button handler that dismisses the statistics dialog and clears the field without
 * resetting stats. It does nothing when the field is null.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$9 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$9(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int which) {
		if (activity.statisticsDialog != null) {
			activity.statisticsDialog.dismiss();
			activity.statisticsDialog = null;
		}
	}
}
