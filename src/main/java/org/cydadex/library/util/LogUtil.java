/*
 * Counts app launches under LAUNCH_CNT and records the first launch time under firstin, both in
 * the PreUtil preferences; RtUtil reads the same keys when deciding on rating prompts.
 */
package org.cydadex.library.util;

import android.content.SharedPreferences;

public class LogUtil {
	
	
	public static void logLaunchCnt(){
		
		SharedPreferences shp = PreUtil.getPreferences(AppUtils.getApplicationContext());

		SharedPreferences.Editor editor = shp.edit();
		long firstin = shp.getLong("firstin", 0);
		int LAUNCH_CNT = shp.getInt("LAUNCH_CNT", 0);
		LAUNCH_CNT += 1;
		editor.putInt("LAUNCH_CNT", LAUNCH_CNT);
		// firstin is written only while it is still 0, so later launches keep the original
		// timestamp.
		if (firstin == 0) {
			editor.putLong("firstin", System.currentTimeMillis());
			editor.apply();
		} else {
			editor.apply();
		}
		
		
	}
	
	
	public static int getLaunchCnt(){

		SharedPreferences shp = PreUtil.getPreferences(AppUtils.getApplicationContext());
		
		return shp.getInt("LAUNCH_CNT", 0);

	}
	
	
	/**
	 * Overwrites the launch count directly, e.g. to reset it.
	 */
	public static void setLC(int x) {
		SharedPreferences.Editor sp = PreUtil.getPreferences(AppUtils.getApplicationContext()).edit();
		sp.putInt("LAUNCH_CNT", x).apply();
	}
	
}
