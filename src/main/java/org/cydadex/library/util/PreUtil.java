/*
 * Lazily opens and caches the private "user_setting" SharedPreferences; after the first call the
 * context argument is ignored and the cached instance is returned.
 */
package org.cydadex.library.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreUtil {

	public static String STORE_NAME = "user_setting";
	static SharedPreferences mPreferences;

	public static SharedPreferences getPreferences(Context context) {
		if (mPreferences == null) {

			mPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
		}

		return mPreferences;
	}


}
