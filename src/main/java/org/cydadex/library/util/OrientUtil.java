/*
 * Reports whether the orientation is portrait, for a given Context or for the one stored by
 * AppUtils.init; landscape or undefined orientation gives false.
 */
package org.cydadex.library.util;

import android.content.Context;
import android.content.res.Configuration;

public class OrientUtil {

	public static boolean isPort(Context c) {

		return c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

	}

	public static boolean isPort() {

		return AppUtils.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

	}

}
