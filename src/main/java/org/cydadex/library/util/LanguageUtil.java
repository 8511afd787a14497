/*
 * Tests whether the default locale's lowercase language code starts with ru, fr, ja or tr; indexOf
 * returns 0 only for a prefix match, e.g. "fr" matches while "en" gives -1.
 */
package org.cydadex.library.util;

import java.util.Locale;

public class LanguageUtil {

	public static boolean isRu() {
		
		String lang = Locale.getDefault().getLanguage().toLowerCase();
		return 0 == lang.indexOf("ru");
	}
	
	public static boolean isFr() {
		
		String lang = Locale.getDefault().getLanguage().toLowerCase();
		return 0 == lang.indexOf("fr");
	}
	
	public static boolean isJa() {
		
		String lang = Locale.getDefault().getLanguage().toLowerCase();
		return 0 == lang.indexOf("ja");
	}

	public static boolean isTr() {
		
		String lang = Locale.getDefault().getLanguage().toLowerCase();
		return 0 == lang.indexOf("tr");
	}
	
}
