/*
 * Turns JSON ad-config entries whose "type" is "facebook" into Audience Network ad objects: banner
 * views, interstitials, native ads and rewarded ads, each built with the app context from
 * AdManager and the entry's "id". Every parse method returns null for other types or when a
 * required field is missing. isSatisfied checks by reflection whether the SDK is on the classpath,
 * getStatus reports this, and onCreate initializes the SDK with the activity.
 */
package com.utility.ad.facebook;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;

import com.utility.ad.parser.AdParser;

import lorveno.AdManager;
import dordalix.AdUnitBase;
import ad.nativeads.NativeAd2;
import app.reward.retry.RewardAdBase;
import com.utility.ad.view.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAdParser extends AdParser {

    @Override
    public String getStatus() {
        StringBuilder builder = new StringBuilder();

        builder.append("PARSER: ")
                .append("facebook")
                .append(". VERSION: ")
                .append("1.2.30");

        // The network version is appended only when the SDK class is found; otherwise the status
        // ends with "NETWORK not found".
        if(isSatisfied()){
            builder.append(". NETWORK VERSION: ")
                    .append("6.5.1");
        }else {
            builder.append(". NETWORK not found");
        }

        return builder.toString();
    }

    @Override
    public boolean isSatisfied() {
        try {
            // The lookup succeeds only if the SDK is packaged with the app, so its absence gives
            // false instead of a crash.
            Class.forName("com.facebook.ads.BuildConfig");
            return true;
        } catch (ClassNotFoundException ignore) {
            return false;
        }
    }

    @Override
    public void onCreate(final Activity activity) {
        // Base-class setup runs before the SDK is initialized.
        super.onCreate(activity);

        AudienceNetworkAds.initialize(activity);
    }

    @Override
    public AdView parseAdView(JSONObject object) {
        try {
            // A missing "type" or "id" throws JSONException, which is swallowed, so the method
            // returns null.
            if (!"facebook"
                    .equals(object.getString("type"))) {
                return null;
            }
            String placementId = object.getString("id");
            // optInt gives 0 when "valid" is absent or not numeric, so
            // {"type":"facebook","id":"x"} yields validTime 0.
            int validTime = object.optInt("valid");
            return new FacebookAdView(AdManager.getContext(),
                    placementId, validTime, object);
        } catch (JSONException ignoredException) {
        }
        return null;
    }

    @Override
    public AdUnitBase parseInterstitialAd(JSONObject object) {
        try {
            if (!"facebook"
                    .equals(object.getString("type"))) {
                return null;
            }
            String placementId = object.getString("id");
            // Unlike the banner view, only the placement id is read here.
            return new FacebookInterstitialAd(AdManager.getContext(), placementId);
        } catch (JSONException ignoredException) {
        }
        return null;
    }

    @Override
    public NativeAd2 parseNativeAd(JSONObject object) {
        try {
            if (!"facebook"
                    .equals(object.getString("type"))) {
                return null;
            }
            String placementId = object.getString("id");
            return new FacebookNativeAd(AdManager.getContext(), placementId);
        } catch (JSONException ignoredException) {
        }
        return null;
    }

    @Override
    public RewardAdBase parseRewardedAd(final JSONObject object) {
        try {
            if (!"facebook"
                    .equals(object.getString("type"))) {
                return null;
            }
            String placementId = object.getString("id");
            return new FacebookRewardedAd(AdManager.getContext(), placementId);
        } catch (JSONException ignoredException) {
        }
        return null;
    }
}
