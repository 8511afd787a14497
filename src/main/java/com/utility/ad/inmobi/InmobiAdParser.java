/*
 * Reads the "inmobi" config entry, starts the InMobi SDK once, and builds banner, interstitial and
 * rewarded ad objects from JSON placement entries whose "type" is "inmobi". Every ad it builds is
 * kept in a list. When initialization succeeds, the callback calls loadIfPending on each of them,
 * which starts any load that was put off because the SDK was not ready yet. onCreate starts
 * initialization, and the parse methods may run before or after it. If initialization fails, only
 * a debug line is logged and the deferred loads stay pending.
 */
package com.utility.ad.inmobi;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.utility.ad.parser.AdParser;
import com.utility.ad.view.AdView;

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import dordalix.AdUnitBase;
import app.reward.retry.RewardAdBase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiAdParser extends AdParser {
    /**
     * Set once the init call has been made and never cleared, so later onCreate calls do not start
     * the SDK again, even after a failed init.
     */
    private boolean initStarted = false;
    /**
     * Re-read on each initSdk call; if the config entry is missing, the value from an earlier call
     * is kept.
     */
    private String accountId;

    /**
     * Ads are only added to these lists, never removed, so the init callback reaches every ad
     * parsed so far.
     */
    private ArrayList<InmobiBannerAd> bannerAds = new ArrayList();
    private ArrayList<InmobiInterstitialAd> interstitialAds = new ArrayList();
    private ArrayList<InmobiRewardedAd> rewardedAds = new ArrayList();

    private void initSdk(Context ctx){
        JSONObject data = AdManager.getConfigByType("inmobi");
        if(data != null){
            // optString gives an empty string when "accountid" is absent, and the isEmpty check
            // below skips init in that case.
            accountId = data.optString("accountid");
        }

        if(!initStarted && accountId != null && !accountId.isEmpty()){
            initStarted = true;
            AdEventLogger.logDebug("Intialize Inmobi with accountid: " + accountId);

            JSONObject consent = new JSONObject();
            try {
                consent.put("gdpr_consent_available", true);
                consent.put("gdpr", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Initializes with the application context from AdManager, not with the ctx argument.
            InMobiSdk.init(AdManager.getContext(), accountId, null, new SdkInitializationListener() {
                @Override
                public void onInitializationComplete(@Nullable Error error) {
                    if (error != null) {
                        AdEventLogger.logDebug("InMobi Init failed -" +
                                error.getMessage());
                    } else {
                        AdEventLogger.logDebug("InMobi Init Successful");
                        // Start the loads that were requested before the SDK was ready
                        for(InmobiBannerAd ad : bannerAds){
                            ad.loadIfPending();
                        }
                        for(InmobiInterstitialAd ad : interstitialAds){
                            ad.loadIfPending();
                        }
                        for(InmobiRewardedAd ad : rewardedAds){
                            ad.loadIfPending();
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isSatisfied() {
        try {
            // Probes the classpath, so getStatus calls InMobiSdk.getVersion only when the SDK
            // class can actually be loaded.
            Class.forName("com.inmobi.sdk.InMobiSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Activity ctx) {
        initSdk(ctx);
    }

    @Override
    public String getStatus() {
        StringBuilder sb = new StringBuilder();
        // With the SDK present this yields "PARSER: inmobi. VERSION: 1.2.47. NETWORK VERSION: "
        // followed by the SDK's version string.
        sb.append("PARSER: ").append("inmobi")
                .append(". VERSION: ").append("1.2.47");

        if(isSatisfied()) {
            sb.append(". NETWORK VERSION: ").append(InMobiSdk.getVersion());
        } else {
            sb.append(". NETWORK not found");
        }
        return sb.toString();
    }

    @Override
    public AdView parseAdView(JSONObject params) {
        try {
            // getString throws JSONException when "type" or "id" is missing; the catch below turns
            // that into a null result, the same as for another network's entry.
            String type = params.getString("type");
            if(!"inmobi".equals(type)) return null;

            String placementId = params.getString("id");
            // optInt gives 0 when "valid" is absent, and that value is passed on as the banner's
            // priority.
            int priority = params.optInt("valid");

            // The current activity is preferred for the banner's container, with the application
            // context as the fallback.
            Context ctx = AdManager.getCurrentActivity();
            if(ctx == null) ctx = AdManager.getContext();

            // Only the wrapper is built here; no request is made until loadAd runs.
            InmobiBannerAd ad = new InmobiBannerAd(ctx, placementId, priority, params);
            bannerAds.add(ad);
            return ad;
        } catch (JSONException err) {

        }

        return null;
    }


    @Override
    public AdUnitBase parseInterstitialAd(JSONObject params) {
        try {
            String type = params.getString("type");
            if(!"inmobi".equals(type)) return null;

            String placementId = params.getString("id");
            // The constructor parses the id with Long.parseLong, so a non-numeric id raises
            // NumberFormatException, which this catch does not handle.
            InmobiInterstitialAd ad = new InmobiInterstitialAd(
                    AdManager.getContext(),
                    placementId);
            interstitialAds.add(ad);

            return ad;
        } catch (JSONException err) {

        }

        return null;
    }

    @Override
    public RewardAdBase parseRewardedAd(JSONObject params) {
        try {
            String type = params.getString("type");
            if(!"inmobi".equals(type)) return null;

            String placementId = params.getString("id");
            // Same flow as the interstitial: the application context and a numeric id, registered
            // so a deferred load can be resumed after init.
            InmobiRewardedAd ad = new InmobiRewardedAd(
                    AdManager.getContext(),
                    placementId);
            rewardedAds.add(ad);

            return ad;
        } catch (JSONException err) {

        }

        return null;
    }
}
