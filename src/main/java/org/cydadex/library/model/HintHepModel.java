/*
 * Static hint flag kept as a string tag: setHint(true) stores it, setHint(false) clears it, and
 * isHint reports it.
 */
package org.cydadex.library.model;

public class HintHepModel {

	private static final String Hint = "Hint";
	private static String activeHintTag = "";

	public static void setHint(boolean trueOrFalse) {
		if (trueOrFalse) {
			activeHintTag = Hint;
		} else {
			activeHintTag = "";
		}

	}

	public static boolean isHint() {

		if (activeHintTag.equals(Hint)) {
			return true;
		}
		return false;
	}

}
