/*
 * Dialog button handler that replaces the activity's current dialog with the new game dialog and
 * then dismisses the clicked dialog.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$18 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$18(MainActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int which) {
		if (activity.currentDialog != null) {
			activity.currentDialog.dismiss();
			// The field is cleared before showNewGameDialog runs, so that call sees no current
			// dialog.
			activity.currentDialog = null;
			activity.showNewGameDialog();
		}
		if (dialog != null)
			dialog.dismiss();
	}
}
