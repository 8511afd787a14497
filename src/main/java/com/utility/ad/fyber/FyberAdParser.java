/*
 * Turns "fyber" config entries into banner, interstitial and rewarded ad objects, and ties the
 * SDK's start and shutdown to activity callbacks. onCreate and onResume both call initialize,
 * which reads the app id from the "fyber" config and starts the SDK only while the initialized
 * flag is clear. onDestroy clears the flag, so a later onResume can start the SDK again. Each
 * parse method rejects entries of another type and returns null when "type" or "id" is missing.
 */
package com.utility.ad.fyber;

import android.app.Activity;
import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.utility.ad.parser.AdParser;
import com.utility.ad.view.AdView;

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import dordalix.AdUnitBase;
import app.reward.retry.RewardAdBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles config entries whose "type" is "fyber". It builds banner, interstitial and rewarded ads,
 * and starts the SDK at most once per parser instance until onDestroy shuts it down.
 */
public class FyberAdParser extends AdParser {
    /**
     * Set on the first start attempt with a non-empty app id, even when Max mediation skips the
     * SDK call, and cleared only by onDestroy.
     */
    private boolean initialized = false;
    private String appId;

    private void initialize(Context context) {
        JSONObject adsSettings = AdManager.getConfigByType("fyber");
        // The id is reread on every call. Without a "fyber" config, the id from an earlier call is
        // kept; on a first call it stays null, so nothing starts.
        if (adsSettings != null) {
            appId = adsSettings.optString("appid");
        }

        if (!initialized && appId != null && !appId.isEmpty()) {
            initialized = true;

            if (AdManager.isMaxMediation()) {
                AdEventLogger.logDebug("skip fyber initialize when use Max Mediation");
                return;
            }

            AdEventLogger.logDebug("Intialize Fyber with appid: " + appId);

            InneractiveAdManager.initialize(context, appId);
        }
    }

    @Override
    public String getStatus() {
        String str = "PARSER: " + "fyber" + ". VERSION: " + "1.2.47";
        // The version call is reached only after the class check, so a build without the SDK still
        // gets a status string.
        if (isSatisfied()) {
            str += ". NETWORK VERSION: " + InneractiveAdManager.getVersion();
        } else {
            str += ". NETWORK not found";
        }
        return str;
    }

    @Override
    public boolean isSatisfied() {
        try {
            Class.forName("com.fyber.inneractive.sdk.external.InneractiveAdManager");
            return true;
        }catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Activity activity) {
        initialize(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // onCreate reaches the parsers once a process; this starts the SDK again after onDestroy.
        initialize(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (initialized) {
            InneractiveAdManager.destroy();
            initialized = false;
        }
    }

    @Override
    public AdView parseAdView(JSONObject data) {
        try {
            // getString throws when "type" or "id" is absent, and the catch turns that into null,
            // the same result as an entry for another network.
            if (!"fyber".equals(data.getString("type"))) {
                return null;
            }
            String adUnitId = data.getString("id");
            int refreshRate = data.optInt("valid");
            // Prefers the current activity as context and falls back to AdManager.getContext()
            // when none is returned; the full-screen ads below take AdManager.getContext()
            // directly.
            Context context = AdManager.getCurrentActivity();
            if (context == null) {
                context = AdManager.getContext();
            }
            return new FyberAdView(context, adUnitId, refreshRate, data);
        } catch (JSONException unused) {
            return null;
        }
    }

    @Override
    public AdUnitBase parseInterstitialAd(JSONObject data) {
        try {
            if (!"fyber".equals(data.getString("type"))) {
                return null;
            }
            String adId = data.getString("id");
            return new FyberInterstitialAd(AdManager.getContext(), adId);
        } catch (JSONException unused) {
            return null;
        }
    }

    @Override
    public RewardAdBase parseRewardedAd(JSONObject data) {
        try {
            if (!"fyber".equals(data.getString("type"))) {
                return null;
            }
            String adId = data.getString("id");
            return new FyberRewardedAd(AdManager.getContext(), adId);
        } catch (JSONException unused) {
            return null;
        }
    }
}
