/*
 * Broadcast receiver that checks whether the intent action is screen-off and takes no action for
 * that or any other action.
 */
package org.cydadex.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			// nothing to do on screen off
		}

	}
}
