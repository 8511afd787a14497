/*
 * Ad-related helpers: partialAd tests the default locale, and the other methods read or write the
 * boolean "adblk" key in a caller-supplied SharedPreferences, which RtUtil reads before deciding
 * on rating prompts.
 */
package org.cydadex.library.util;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AdUtil {
	
	/**
	 * Returns true only when the default country code is fr or de and the language is fr or de,
	 * e.g. fr_FR, de_DE or fr_DE; fr_CA or en_DE give false.
	 */
	public static boolean partialAd(){

		String country = Locale.getDefault().getCountry().toLowerCase();
		String language = Locale.getDefault().getLanguage().toLowerCase();
		String[] arr_CL = { "fr", "de" };
		String[] arr_LG = { "fr", "de" };
		List<String> list_CL = new ArrayList<String>();
		List<String> list_LG = new ArrayList<String>();
		list_CL.addAll(Arrays.asList(arr_CL));
		list_LG.addAll(Arrays.asList(arr_LG));
		boolean is_LG = false;
		for (String ll : list_LG) {
			Locale locale = new Locale(ll);
			if (locale.getLanguage().equals(language)) {
				is_LG = true;
			}

		}

		if (list_CL.contains(country) && is_LG) {
			return true;
		} else {
			return false;
		}
	}
	
	
	public static boolean noBanner() {

		return false;
	}
	
	public static boolean isBlockAd(SharedPreferences sharedPreferences){
		
		return sharedPreferences.getBoolean("adblk", false);
		
	}
	
	public static void blockAd(SharedPreferences sharedPreferences, boolean sth){
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("adblk", sth);
		// apply writes to disk in the background but updates the in-memory values at once, so a
		// following isBlockAd sees the new value.
		editor.apply();
		
	}
	
/**
 * Has the same effect as blockAd(sharedPreferences, false).
 */
public static void cancleBlockAd(SharedPreferences sharedPreferences){
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("adblk", false);
		editor.apply();
		
	}
	
	
}
