/*
 * Builds log lines of the form "[RT-row]label" and passes them to FL.log, each method choosing
 * between two labels.
 */
package org.cydadex.library.util;

public class FlUtil {

	public static void flFb(boolean isSpecial, String row) {

		// The first label needs both isSpecial and a non-null row; a null row falls to the else
		// branch and prints as "null".
		if (isSpecial && null != row) {
			FL.log("[RT-" + row + "]" + "Feedback-Click");
		} else {
			FL.log("[RT-" + row + "]" + "Feedback-Show");
		}

	}

	public static void flRtClick(boolean isSpecial, String row) {

		if (isSpecial && null != row) {
			FL.log("[RT-" + row + "]" + "Normal-Rted");
		} else {
			FL.log("[RT-" + row + "]" + "Special-Rted");
		}

	}

	public static void flRtShow(boolean isSpecial, String row) {
		if (isSpecial && null != row) {
			FL.log("[RT-" + row + "]" + "Normal");
		} else {
			FL.log("[RT-" + row + "]" + "Special");
		}
	}
	
}
