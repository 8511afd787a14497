/*
 * Turns JSON ad-unit entries of type "google-native" into a native banner view or a native
 * interstitial unit, both built on the context from AdManager, and builds a status line for the
 * parser. An entry of any other type, or one missing "type" or "id", yields null. Rewarded ads are
 * never produced here.
 */
package com.utility.ad.googlenative;

import lorveno.AdManager;

import dordalix.AdUnitBase;

import app.reward.retry.RewardAdBase;

import com.utility.ad.parser.AdParser;

import com.utility.ad.view.AdView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleNativeAdParser extends AdParser {
    @Override
    public AdView parseAdView(JSONObject jadunit) {
        try {
            // getString throws JSONException when "type" is missing or null, and the catch below
            // turns that into a null result.
            String type = jadunit.getString("type");
            if (!"google-native".equals(type)) {
                return null;
            }
            String id = jadunit.getString("id");
            // optInt gives 0 when "valid" is absent or not a number, so the view is then built
            // with a refresh of 0.
            int refresh = jadunit.optInt("valid");
            return new GoogleNativeAdView(AdManager.getContext(), id, refresh);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public AdUnitBase parseInterstitialAd(JSONObject jadunit) {
        try {
            String type = jadunit.getString("type");
            // The type check comes before reading "id", so an entry of another type returns null
            // even if it has no id.
            if (!"google-native".equals(type)) {
                return null;
            }
            String id = jadunit.getString("id");
            return new GoogleNativeInterstitialAd(AdManager.getContext(), id);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public RewardAdBase parseRewardedAd(JSONObject jadunit) {
        return null;
    }

    @Override
    public String getStatus() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PARSER: ");
        stringBuilder.append("google-native");
        stringBuilder.append(". VERSION: ");
        stringBuilder.append("1.2.64.2");
        // isSatisfied below returns true, so the network version is always looked up.
        if (isSatisfied()) {
            stringBuilder.append(". NETWORK VERSION: ");
            String version = "unknown";
            try {
                // Looking the method up by reflection means a MobileAds class without
                // getVersionString throws an exception that is caught here, instead of failing to
                // link, and the version stays "unknown".
                java.lang.reflect.Method getVersion = MobileAds.class.getMethod("getVersionString");
                version = (String) getVersion.invoke(null);
            } catch (Exception e) {
                //ignore
            }

            // Falls back to the VersionInfo text only when reflection gave nothing; if both
            // lookups fail, the literal "unknown" is appended.
            if (version.equals("unknown")) {
                try {
                    VersionInfo versionInfo = MobileAds.getVersion();
                    version = versionInfo.toString();
                } catch (Exception e) {
                    //ignore
                }
            }

            stringBuilder.append(version);
        } else {
            stringBuilder.append(". NETWORK not found");
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean isSatisfied() {
        return true;
    }
}
