/*
 * Dialog button handler that ignores both the dialog and the button, and calls only the activity's
 * dismissLoading.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$3 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$3(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int which) {
		activity.dismissLoading();
	}
}
