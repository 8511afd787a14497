/*
 * Dialog button handler whose only action is dismissing the dialog that was clicked, whichever
 * button id it receives.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;

import com.raldarel.spider.activity.MainActivity;

class MainActivity$31 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$31(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
