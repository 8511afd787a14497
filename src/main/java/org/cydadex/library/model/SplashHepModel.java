/*
 * Static splash flag kept as a string tag: setSplash(true) stores it, setSplash(false) clears it,
 * and isSplash reports it.
 */
package org.cydadex.library.model;

public class SplashHepModel {

	private static final String Splash = "Splash";
	private static String activeSplashTag = "";

	public static void setSplash(boolean trueOrFalse) {
		if (trueOrFalse) {
			activeSplashTag = Splash;
		} else {
			activeSplashTag = "";
		}

	}

	public static boolean isSplash() {

		if (activeSplashTag.equals(Splash)) {
			return true;
		}
		return false;

	}

}
