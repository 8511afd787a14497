/*
 * Static holder for the Context passed to init, which other utilities read through
 * getApplicationContext, so init must run before them; also caches whether the app is debuggable.
 */
package org.cydadex.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {

	private AppUtils() {}
	
	static Context mContext;
	
	public static Context getApplicationContext(){
		
		return mContext;
		
	}
	
	public static void init(Context cxt) {
		mContext = cxt;
	}

	private static Boolean isDebug = null;

	/**
	 * Computes the flag from FLAG_DEBUGGABLE on the first call only; later calls keep that first
	 * answer.
	 */
	public static void syncIsDebug(Context context) {

		if (isDebug == null) {
			if (context.getApplicationContext() != null
					&& ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) {
				isDebug = true;
			} else {
				isDebug = false;
			}
		}
	}

	/**
	 * Returns false until syncIsDebug has run.
	 */
	public static boolean isDebug() {

		return isDebug == null ? false : isDebug;
	}

}
