/*
 * In debuggable builds only, shows a short toast saying which of two ad networks was used and
 * whether it was specified, using the Context from AppUtils.init.
 */
package org.cydadex.library.util;

import android.widget.Toast;

public class DebugUtil {

	public static void AdDebugHint(boolean hasSpecified, boolean isCb) {
		if (AppUtils.isDebug()) {
			// hasSpecified picks the specified or unspecified wording and isCb picks the network
			// label, giving four possible messages.
			if (!hasSpecified) {
				if (isCb) {
					Toast.makeText(AppUtils.getApplicationContext(), "未指定--Chartboost", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AppUtils.getApplicationContext(), "未指定--AdMob", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (isCb) {
					Toast.makeText(AppUtils.getApplicationContext(), "指定--Chartboost", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AppUtils.getApplicationContext(), "指定--AdMob", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	
}
