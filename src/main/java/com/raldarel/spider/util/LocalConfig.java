/*
 * Builds a fixed ad configuration as a JSON string, with no network or file access. getLocalConfig
 * nests three placement objects, for banner, interstitial and rewarded ads, under one top-level
 * "ad" key. Each placement holds a "priority" type and an ordered "ad" array of unit entries.
 */
package com.raldarel.spider.util;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalConfig {
	final private static String[] bannerids = { "YOUR_ADMOB_BANNER_ID_1" ,"YOUR_ADMOB_BANNER_ID_2", "YOUR_ADMOB_BANNER_ID_3"};
	final private static String[] interids = { "YOUR_ADMOB_INTERSTITIAL_ID_1" ,"YOUR_ADMOB_INTERSTITIAL_ID_2", "YOUR_ADMOB_INTERSTITIAL_ID_3"};

	final public static String REWARD_AD_ID = "YOUR_MAX_REWARDED_AD_UNIT_ID";

	/**
	 * These values equal the literal "_banner" and "_inter" keys written by getLocalConfig. The
	 * "_rewarded" key has no matching constant here.
	 */
	final public static String PORT_BANNER = "_banner";
	final public static String PORT_INTERSTITIAL = "_inter";

	public static String getLocalConfig()
	{
		try {
			JSONArray adBanner = new JSONArray(Arrays.asList(
				new JSONObject().put("type", "google").put("id", bannerids[0]).put("valid", 30),
				new JSONObject().put("type", "google").put("id", bannerids[1]).put("valid", 30),
				new JSONObject().put("type", "google").put("id", bannerids[2]).put("valid", 30)
			));

			JSONObject bannerPort = new JSONObject()
					.put("type", "priority")
					.put("_orient", "true")
					.put("ad", adBanner);

			JSONArray adInter = new JSONArray(Arrays.asList(
				new JSONObject()
					.put("type", "max")
					.put("_orient", "true")
					.put("id", "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID")
			));

			JSONObject interPort = new JSONObject()
					.put("type", "priority")
					.put("ad", adInter);

			JSONArray videoAD = new JSONArray(Arrays.asList(
					new JSONObject()
							.put("type", "max")
							.put("id", REWARD_AD_ID),
					new JSONObject()
							.put("type", "google")
							.put("id", "YOUR_ADMOB_REWARDED_ID")
			));

			JSONObject videoPort = new JSONObject()
					.put("type", "priority")
					.put("ad", videoAD);

			JSONObject jsonObject = new JSONObject()
					.put("_banner", bannerPort)
					.put("_inter", interPort)
					.put("_rewarded", videoPort);

			return new JSONObject().put("ad", jsonObject).toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when a put throws JSONException, so callers still get an object with an
		// empty "ad" map rather than null.
		return "{\"ad\":{}}";
	}
}
