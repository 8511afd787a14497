/*
 * Dialog button handler that opens the market through the activity and then dismisses the clicked
 * dialog with the activity's dismissDialog.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$15 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$15(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int which) {
		activity.openMarket();
		activity.dismissDialog(dialog);
	}
}
