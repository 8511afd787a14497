/*
 * Dialog button handler that only passes the clicked dialog to the activity's dismissDialog and
 * takes no other action.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$16 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$16(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(dialog);
	}
}
