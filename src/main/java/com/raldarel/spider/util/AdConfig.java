/*
 * Assembles the ad placement settings as a JSON string with banner, interstitial and rewarded
 * sections. Each section has type "priority" and an ordered "ad" list of network entries, and all
 * three are nested under a top-level "ad" key. A JSONException makes it return a fallback with an
 * empty "ad" object instead.
 */
package com.raldarel.spider.util;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    /**
     * Read by index 0 to 2, in that order, into the three banner entries.
     */
    private final static String adUnitIds[] = new String[]{
            "ADMOB_AD_UNIT_ID_1",
            "ADMOB_AD_UNIT_ID_2",
            "ADMOB_AD_UNIT_ID_3",
    };

    public static String buildAdConfig() {
        try {

            JSONArray bannerAd = new JSONArray(Arrays.asList(
                    new JSONObject().put("type", "google").put("id", adUnitIds[0]).put("valid", 30),
                    new JSONObject().put("type", "google").put("id", adUnitIds[1]).put("valid", 30),
                    new JSONObject().put("type", "google").put("id", adUnitIds[2]).put("valid", 30)
            ));
            JSONObject bannerConfig = new JSONObject()
                    .put("type", "priority")
                    .put("_orient", "true")
                    .put("ad", bannerAd);


            JSONArray interAd = new JSONArray(Arrays.asList(
                    new JSONObject().put("type", "max").put("_orient", "true").put("id", "MAX_INTER_AD_UNIT_ID")
            ));

            JSONObject interConfig = new JSONObject()
                    .put("type", "priority")
                    .put("ad", interAd);


            // The rewarded list mixes two entry types, with "max" first and "google" second.
            JSONArray rewardedAd = new JSONArray(Arrays.asList(
                    new JSONObject().put("type", "max").put("id", "MAX_REWARDED_AD_UNIT_ID"),
                    new JSONObject().put("type", "google").put("id", "ADMOB_REWARDED_AD_UNIT_ID")
            ));


            JSONObject rewardedConfig = new JSONObject()
                    .put("type", "priority")
                    .put("ad", rewardedAd);


            // Resulting shape: {"ad":{"_banner":{...},"_inter":{...},"_rewarded":{...}}}.
            JSONObject adConfig = new JSONObject()
                    .put("_banner", bannerConfig)
                    .put("_inter", interConfig)
                    .put("_rewarded", rewardedConfig);

            JSONObject ad = new JSONObject()
                    .put("ad", adConfig);


            return ad.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The fallback keeps the same top-level "ad" key, so callers parsing it find an object
        // rather than nothing.
        return "{\"ad\":{}}";
    }


}
