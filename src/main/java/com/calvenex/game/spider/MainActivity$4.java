/*
 * Dialog button handler for rating. It always opens the store rating, stores "adblk" as true only
 * when constructed with rated false, and then logs the rate event with that flag.
 */
package com.calvenex.game.spider;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class MainActivity$4 implements DialogInterface.OnClickListener {
    final MainActivity activity;
	final boolean rated;

	MainActivity$4(MainActivity activity, boolean rated) {
        this.activity = activity;
		this.rated = rated;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		activity.rateOnStore();
		
		if (!rated) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("adblk", true);
			editor.commit();
		}
		
		activity.logRateEventDone(rated);		
	}
}
