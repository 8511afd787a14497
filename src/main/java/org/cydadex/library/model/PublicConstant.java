/*
 * Shared constants; RtUtil compares milliseconds since first launch with INSTALLED_TIME, one hour,
 * or in debug builds INSTALLED_TIME_TEST, ten minutes.
 */
package org.cydadex.library.model;

public class PublicConstant {

	// if installed time exceeds this line, YES.
	public static final int INSTALLED_TIME = 3600000;
	public static final int INSTALLED_TIME_TEST = 600000;

	// 包名！
	public static final String WORD_SPACE_PKG_NAME = "com.crossword.bible.cookies.find.english";
	
	public static final int DAILY_INCREMENTAL = 3000;
	public static final String DAILY_START_DATE = "2017-6-1";
	public static final int DAILY_START_INDEX = 7000;
}
