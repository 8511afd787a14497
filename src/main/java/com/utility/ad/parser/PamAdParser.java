/*
 * Builds an AverageRevenueAd from a JSON entry of type "pam" whose "ad" array lists child
 * interstitial entries. Each child is created through AdManager.createInterstitialAd. It is kept
 * only if it is a RevenueBandAd with a valid two-element "range", and that range becomes its
 * revenue band. Banners and rewarded ads are not produced.
 */
package com.utility.ad.parser;

import lorveno.AdManager;

import dordalix.AdUnitBase;
import dordalix.AverageRevenueAd;
import dordalix.RevenueBandAd;

import app.reward.retry.RewardAdBase;


import com.utility.ad.view.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PamAdParser extends AdParser {
    @Override
    public AdView parseAdView(JSONObject jadunit) {
        return null;
    }

    @Override
    public AdUnitBase parseInterstitialAd(JSONObject jadunit) {
        try {
            String type = jadunit.getString("type");
            if (!"pam".equals(type)) {
                return null;
            }

            JSONArray jAdList = jadunit.getJSONArray("ad");
            // Capacity matches the array length, but skipped children leave fewer entries.
            List<RevenueBandAd> bandAdList = new ArrayList<RevenueBandAd>(jAdList.length());

            for (int i = 0; i < jAdList.length(); i++) {
                JSONObject jAd = jAdList.getJSONObject(i);
                AdUnitBase adUnit = AdManager.createInterstitialAd(jAd);

                // instanceof is false for null, so children that fail to be created are dropped
                // along with units of other kinds.
                if (adUnit instanceof RevenueBandAd) {
                    RevenueBandAd bandAd = (RevenueBandAd) adUnit;
                    JSONArray jRange = jAd.optJSONArray("range");
                    // A missing range, or one without exactly two elements, drops the child.
                    if (jRange != null && jRange.length() == 2) {
                        double low = jRange.optDouble(0);
                        double high = jRange.optDouble(1);
                        // Negative or reversed bounds are rejected. For example, [0.5, 2.0] is
                        // kept, [2.0, 0.5] is skipped, and equal bounds such as [1, 1] pass.
                        if (low < 0 || high < 0 || high < low) {
                            continue;
                        }
                        bandAd.setRevenueBand(low, high);
                        bandAdList.add(bandAd);
                    }
                }
            }

            // The window length defaults to 1 when "window_lth" is absent.
            int windowLth = jadunit.optInt("window_lth", 1);
            // Returned even when no child qualified, in which case the list is empty.
            return new AverageRevenueAd(bandAdList, windowLth);
        } catch (JSONException e) {
            // A missing "type" or "ad", or a non-object array element, makes the whole entry yield
            // null.
            return null;
        }
    }

    @Override
    public RewardAdBase parseRewardedAd(JSONObject jadunit) {
        return null;
    }

    @Override
    public String getStatus() {
        return "PARSER: " + "pam" + ". VERSION: " + "1.2.64.2";
    }

    @Override
    public boolean isSatisfied() {
        return true;
    }
}
