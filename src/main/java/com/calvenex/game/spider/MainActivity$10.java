package com.calvenex.game.spider;

import android.content.DialogInterface;

class MainActivity$10 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivity$10(MainActivity activity) {
        this.activity = activity;
    }

	/**
	 * Dialog button handler that resets the game statistics, dismisses and clears the statistics
	 * dialog, then saves the stats.
	 */
	public void onClick(DialogInterface dialog, int which) {
		// When the field is null, the click resets and saves nothing.
		if (activity.statisticsDialog != null) {
			activity.gameStat.reset();
			activity.statisticsDialog.dismiss();
			activity.statisticsDialog = null;
			activity.saveStats();
		}
	}
}
