/*
 * Recognizes "applovin" entries in ad configuration and creates interstitial and rewarded ad
 * objects for them. It initializes the AppLovin SDK once per process unless Max mediation is in
 * use. Each created ad is kept in a list so that, when the SDK reports it is initialized, loads
 * those ads deferred can be restarted. ApplovinInterstitialAd.loadAd2 checks the static
 * ApplovinInited flag to decide whether to defer, and onDestroy empties both lists.
 */
package com.utility.ad.applovin;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.utility.ad.parser.AdParser;
import ad.priority.AdEventLogger;
import ad.priority.AdSdk;
import com.utility.ad.view.AdView;
import lorveno.AdManager;
import dordalix.AdUnitBase;
import app.reward.retry.RewardAdBase;

public class ApplovinAdParser extends AdParser {
	private ArrayList interstitialAds = new ArrayList();
	private ArrayList rewardedAds = new ArrayList();
	/**
	 * Static, so it is shared by every parser instance and read directly by
	 * ApplovinInterstitialAd.
	 */
	public static boolean ApplovinInited = false;
	@Override
	public String getStatus() {
		StringBuilder sb = new StringBuilder();
		sb.append("PARSER: ");
		sb.append("applovin");
		sb.append(". VERSION: ");
		sb.append("1.2.64.2");
		if(this.isSatisfied())
		{
			sb.append(". NETWORK VERSION: ");
			sb.append(AppLovinSdk.VERSION);
		}
		else
		{
			sb.append(". NETWORK not found");
		}
		return sb.toString();
	}
	
	@Override
	public boolean isSatisfied() {
		try {
			// lets the checked catch clause below compile
			if (false) {
				throw (ClassNotFoundException) null;
			}
			String version = AppLovinSdk.VERSION;
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
	
	@Override
	public void onCreate(Activity activity) {
		if(ApplovinInited)
			return;
		// Set before the Max check, so under Max mediation the flag is still true and later
		// loadAd2 calls go ahead instead of being queued.
		ApplovinInited = true;
		
		if(AdManager.isMaxMediation())
		{
			AdEventLogger.logDebug("skip applovin initialize when use Max Mediation");
			return;
		}
		
		// The SDK key is read from the "max" config entry even here; a missing entry or an empty
		// "sdkkey" falls back to the fixed key string below.
		JSONObject config  = AdManager.getConfigByType("max");
		String key = null;
		if(config!=null)
		{
			key = config.optString("sdkkey");
		}
		if(key == null || key.equals(""))
		{
			key = "YOUR_APPLOVIN_SDK_KEY";
		}
		AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration
                .builder(key);
				
		// When the SDK-level switch is on, the AdManager test device IDs are registered with
		// AppLovin.
		if(AdSdk.getInstance().isEnabled())
		{
			builder.setTestDeviceAdvertisingIds(AdManager.testDeviceIds);
			AdEventLogger.logDebug(String.format("Set Applovin Test Mode"));	
		}
		
        AppLovinSdkInitializationConfiguration initConfig = builder.build();

		AppLovinSdk.getInstance(AdManager.getContext())
                        .initialize(
                                initConfig,
                                new AppLovinSdk.SdkInitializationListener() {
                                    @Override
                                    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
										AdEventLogger.logDebug("applovin initialized");	
                                        // Ads whose loadAd2 ran before the flag was set queued a
                                        // load; this replays them once the SDK reports ready.
                                        for (ApplovinInterstitialAd item : (ArrayList<ApplovinInterstitialAd>) interstitialAds) {
											item.resumePendingLoad();
                                        }
										for (AppLovinRewardAd item : (ArrayList<AppLovinRewardAd>) rewardedAds) {
											item.resumePendingLoad();
                                        }
                                    }
                                });	
	}
	
	@Override
	public void onDestroy(Activity activity)
	{
		super.onDestroy(activity);
		interstitialAds.clear();
		rewardedAds.clear();
	}
	
	@Override
	public AdUnitBase parseInterstitialAd(JSONObject config) {
		try {
			// getString throws JSONException when "type" is absent, which ends in the null return
			// below.
			String etype = config.getString("type");
			if (!"applovin".equals(etype)) {
				
				return null;
			}
			// A missing "zone" gives null, which ApplovinInterstitialAd treats as a request for a
			// generic interstitial rather than a zone.
			String zone = config.optString("zone", null);
			
			ApplovinInterstitialAd ad = new ApplovinInterstitialAd(AdManager.getContext(), zone);
			interstitialAds.add(ad);
			return ad;
		} catch (JSONException e) {
			return null;
		}
	}
	
	@Override
    public RewardAdBase parseRewardedAd(JSONObject config) {
		try {
			String etype = config.getString("type");
			if (!"applovin".equals(etype)) {
				return null;
			}
			// Unlike the interstitial path, a missing "zone" here gives an empty string, not null.
			String zone = config.optString("zone");
			AppLovinRewardAd ad = new AppLovinRewardAd(AdManager.getContext(), zone);
			rewardedAds.add(ad);
            return ad;
		} catch (JSONException e) {
			return null;
		}
	}
	
	@Override
    public AdView parseAdView(JSONObject config){
        return null;
    }
}
