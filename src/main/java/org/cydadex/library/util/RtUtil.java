/*
 * Decides whether to show a rating prompt and opens the store page or a feedback message. init
 * must run first, supplying the SharedPreferences and an optional list of popup flags; the other
 * instance methods read those fields. Both decide methods share the same early gates: the "adblk"
 * block, the FLAG_TEN preference, and entries 8 or 9 of the list. After those gates, a win total
 * of exactly 5 always passes, while other milestone totals also need the install-age check and at
 * least two launches. isA, isB and isC classify the device by locale and time zone.
 */
package org.cydadex.library.util;

import static org.cydadex.library.model.PublicConstant.INSTALLED_TIME;
import static org.cydadex.library.model.PublicConstant.INSTALLED_TIME_TEST;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RtUtil {

	/**
	 * Indexed at 8 and 9 by the decide methods; when null that check is skipped, otherwise it
	 * needs at least ten entries.
	 */
	List<Boolean> rtPopLogList;

	SharedPreferences preferences;

	/**
	 * True when the win total is exactly 5, the device falls in the isA region, or the default
	 * locale equals Locale.SIMPLIFIED_CHINESE (zh_CN).
	 */
	public boolean isNormalContent() {

		int WIN_TOTAL = getWinTotal();
		// condition1 win 5 show rt
		boolean con1 = 5 == WIN_TOTAL;
		// condition2 in zone -- region_11
		boolean con2 = isA() || Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault());

		return con1 || con2;
	}

	/**
	 * Each gate can return false early. The win-total check of 5 is placed before the time and
	 * launch-count checks, so it passes even on a fresh install.
	 */
	public boolean decideShowTightRt() {

		if (isBlockAd())
			return false;

		boolean fire = preferences.getBoolean("FLAG_TEN", false);
		if (fire)
			return false;

		if(null != rtPopLogList){
			if (rtPopLogList.get(9) || rtPopLogList.get(8)) {
				return false;
			}
		}
		
		// condition4 <---------------------------------------
		int winTotal = getWinTotal();
		// condition3
		long firstin = preferences.getLong("firstin", 0);
		long now = System.currentTimeMillis();
		// A firstin of 0, never recorded by LogUtil.logLaunchCnt, makes the elapsed time the whole
		// epoch time, so this is true.
		boolean con2 = (now - firstin) > (AppUtils.isDebug() ? INSTALLED_TIME_TEST : INSTALLED_TIME);

		// 特权！！！！！！！！！！
		if (5 == winTotal)
			return true;

		// con3 aspect1
		boolean con3a = 12 == winTotal || 20 == winTotal || 30 == winTotal;
		// condition3 aspect2 launch count
		int LC = preferences.getInt("LAUNCH_CNT", 0);
		boolean con3b = LC >= 2;
		// Example: a win total of 12, launch count 3, first launch two hours ago gives true; the
		// same state at 13 wins gives false.
		return con3a && con2 && con3b;
	}
	
	
	/**
	 * Uses the same gates as decideShowTightRt, but with milestones 8, 16 and 24 instead of 12, 20
	 * and 30.
	 */
	public boolean decideShowRelaxedRt() {

		if (isBlockAd())
			return false;

		boolean fire = preferences.getBoolean("FLAG_TEN", false);
		if (fire)
			return false;
		
		if(null != rtPopLogList){
			if (rtPopLogList.get(9) || rtPopLogList.get(8)) {
				return false;
			}
		}
		
		// condition4 <---------------------------------------
		int winTotal = getWinTotal();

		// 特权！！！！！！！！！！
		if (5 == winTotal)
			return true;
		
		// condition3
		long firstin = preferences.getLong("firstin", 0);
		long now = System.currentTimeMillis();
		boolean con2 = (now - firstin) > (AppUtils.isDebug() ? INSTALLED_TIME_TEST : INSTALLED_TIME);

		// con3 aspect1
		boolean con3a = 8 == winTotal || 16 == winTotal || 24 == winTotal;
		// condition3 aspect2 launch count
		int LC = preferences.getInt("LAUNCH_CNT", 0);
		boolean con3b = LC >= 2;
		return con3a && con2 && con3b;
	}

	
	/**
	 * Must be called before any other instance method; the list is held by reference, so later
	 * changes by the caller are seen here.
	 */
	public void init(SharedPreferences pref, List<Boolean> list) {

		preferences = pref;
		rtPopLogList = list;
	}

	/**
	 * Sets "rted" first, then prefers a market: intent pinned to the Play Store app
	 * (com.android.vending) if one resolves, otherwise opens the Play Store web page.
	 */
	public void doRt(Context c) {

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("rted", true);
		editor.apply();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + c.getPackageName()));
		// MATCH_DEFAULT_ONLY limits results to activities that accept the default category, which
		// startActivity requires.
		List<ResolveInfo> googlePlayMarket = c.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for (int i = 0; i < googlePlayMarket.size(); i++) {
			if (googlePlayMarket.get(i).activityInfo.packageName.equals("com.android.vending")) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + c.getPackageName()));
				// Setting the explicit class stops other market handlers from being offered.
				intent.setClassName(googlePlayMarket.get(i).activityInfo.packageName,
						googlePlayMarket.get(i).activityInfo.name);
				try {
					safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(c, intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returns after the first Play Store match even if starting it threw, so the web
				// fallback runs only when no such activity resolved.
				return;
			}
		}
		intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + c.getPackageName()));
		try {
			safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(c, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * charSequence becomes the SENDTO data, so it must be a URI string such as a mailto: URI; the
	 * subject and body text are fixed.
	 */
	public void doFeedback(Context context, String charSequence) {

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("rted", true);
		editor.apply();
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		Uri data = Uri.parse(charSequence);
		intent.setData(data);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Solitaire Support");
		intent.putExtra(Intent.EXTRA_TEXT, "Edit My Suggestion");
		try {
			safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Exactly one of isA, isB and isC is true for any locale, because isB excludes isA and isC is
	 * neither of them.
	 */
	public boolean isC() {
		return !isA() && !isB();
	}

	boolean isB() {

		if (isA())
			return false;
		String language = Locale.getDefault().getLanguage().toLowerCase();
		String country = Locale.getDefault().getCountry().toLowerCase();

		// B means none of the listed language or country prefixes match; e.g. en_GB is B, while
		// hi_IN and pt_BR are not.
		return language.indexOf("ru") != 0 && language.indexOf("hi") != 0 && country.indexOf("ru") != 0
				&& country.indexOf("in") != 0 && country.indexOf("br") != 0 && country.indexOf("mx") != 0;
	}

	boolean isA() {
		boolean us = Locale.getDefault().getCountry().toLowerCase().equals("us");
		if (us) {
			return true;
		} else {
			// The raw offset ignores daylight saving, and dividing by one hour truncates toward
			// zero, so offsets of -6 to -9 hours pass; e.g. UTC-7 gives -25200000 / 3600000 = -7.
			int rawOffset = TimeZone.getDefault().getRawOffset();
			int temp = rawOffset / (60 * 60 * 1000);
			String language = Locale.getDefault().getLanguage();

			// Portuguese-language devices in those zones are excluded.
			return temp < -5 && temp > -10 && language.toLowerCase().indexOf("pt") != 0;

		}
	}

	/**
	 * Logs the call, returns silently on a null intent, and otherwise starts the activity; a
	 * failure to start propagates to the try blocks in doRt and doFeedback.
	 */
	public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null)
			return;
		context.startActivity(intent);
	}

	/**
	 * Reads KEY_WIN_TOTAL, giving 0 when the key is absent.
	 */
	public int getWinTotal() {
		return preferences.getInt("KEY_WIN_TOTAL", 0);
	}

	private boolean isBlockAd() {
		return AdUtil.isBlockAd(preferences);
	}

}
