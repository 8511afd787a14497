/*
 * Asks PowerManager whether the screen is on, using the Context from AppUtils.init, which must be
 * set first.
 */
package org.cydadex.library.util;

import android.content.Context;
import android.os.PowerManager;

public class PowerUtil {
	public static boolean isScreenOn() {
		PowerManager localPowerManager = (PowerManager) AppUtils.getApplicationContext().getSystemService(
				Context.POWER_SERVICE);
		return localPowerManager.isScreenOn();
	}
}
