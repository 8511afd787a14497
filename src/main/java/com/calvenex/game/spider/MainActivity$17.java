/*
 * Dialog button handler that calls the activity's openMarket and then hands the clicked dialog to
 * dismissDialog, in that order.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$17 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$17(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int which) {
		activity.openMarket();
		activity.dismissDialog(dialog);
	}
}
