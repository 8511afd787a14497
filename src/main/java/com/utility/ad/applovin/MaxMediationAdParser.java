/*
 * Recognizes "max" and "maxwrap" ad configuration entries and creates MAX banner, interstitial,
 * app-open and rewarded ad objects. It initializes the AppLovin SDK once when Max mediation is on.
 * If the Amazon APS SDK is present and configured, onCreate first sends one APS bid per configured
 * format. Each callback attaches its response or error to every ad of that format, marks the
 * format finished and calls reloadIfPending. A format with no APS ID is instead marked finished
 * and reloaded when AppLovin reports initialization. Ads parsed after a callback has run do not
 * receive its result.
 */
package com.utility.ad.applovin;

import android.app.Activity;

import com.amazon.aps.ads.model.ApsAdNetwork;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.utility.ad.parser.AdParser;
import ad.priority.AdEventLogger;
import ad.priority.AdSdk;
import com.utility.ad.view.AdView;
import lorveno.AdManager;
import dordalix.AdUnitBase;
import app.ads.interstitial.InterstitialBase;
import app.reward.retry.RewardAdBase;
import ads.reward.AdController;
import ads.reward.AppOpenAdWrapper;
import ads.reward.InterstitialAdWrapper;
import ads.reward.MaxRewardAd;

public class MaxMediationAdParser extends AdParser {
	/**
	 * APS slot IDs are read from the "max_aps" config in onCreate; an empty ID means APS is not
	 * used for that format.
	 */
	public static String APS_APP_ID = "";
	public static String APS_BANNER_ID = "";
	public static String APS_LEADER_ID = "";
	public static String APS_INTER_ID = "";
	public static String APS_REWARD_ID = "";
	/**
	 * Each becomes true once its format no longer waits on APS, either after the bid callback or
	 * at SDK initialization when no ID is configured; the code here only ever sets them to true.
	 */
	public static boolean APSBannerFinishLoad = false;
	public static boolean APSInterFinishLoad = false;
	public static boolean APSRewardFinishLoad = false;
	
	private ArrayList bannerAds = new ArrayList();
	private ArrayList interstitialAds = new ArrayList();
	private ArrayList rewardedAds = new ArrayList();
	private ArrayList openAds = new ArrayList();
	public static boolean ApplovinInited = false;
	/**
	 * Set true at the end of the SDK initialization callback, after the pending reloads, just
	 * before AdManager's Max callback is notified.
	 */
	public static boolean ApplovinFinishInited = false;
	
	@Override
	public String getStatus() {
		StringBuilder sb = new StringBuilder();
		sb.append("PARSER: ");
		sb.append("max");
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
	
	/**
	 * Returns true when the APS registration class can be referenced; the field read is only a
	 * probe and its value is discarded.
	 */
	public boolean isAPSAvalible()
	{
		try
		{
			// lets the checked catch clause below compile
			if (false) {
				throw (ClassNotFoundException) null;
			}
			int APS = AdRegistration.a;
			return true;			
		}catch(ClassNotFoundException e)
		{
			return false;
		}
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
		// Runs only under Max mediation, and the static flag keeps repeat calls from initializing
		// twice.
		if(!AdManager.isMaxMediation())
			return;
		
		if(ApplovinInited)
			return;
		
		ApplovinInited = true;
		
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
		
		if(isAPSAvalible())
		{
			config  = AdManager.getConfigByType("max_aps");
			// The assignment inside the condition stores the app ID only when the config exists;
			// with no "max_aps" entry, APS_APP_ID keeps its previous value.
			if(config!=null
				&& !(APS_APP_ID = config.optString("appid")).isEmpty()
				)
			{
				// Missing keys give empty strings through optString, and an empty string skips
				// that format's bid below.
				APS_BANNER_ID = config.optString("banenrad");
				APS_LEADER_ID = config.optString("leaderad");
				APS_INTER_ID = config.optString("interad");
				APS_REWARD_ID = config.optString("rewardad");
				
				// APS is registered with the app ID and the current activity, then limited to the
				// listed MRAID versions under a custom policy, before any bid is made.
				AdRegistration.getInstance(APS_APP_ID, activity);
				AdRegistration.setMRAIDSupportedVersions(new String[] { "1.0", "2.0", "3.0" });
				AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
				
				// Banner
				if(!APS_BANNER_ID.isEmpty()) {
					String slotUUid;
					MaxAdFormat adFormat;
					
					// Depending on device type (tablet or phone), set the banner slot UUID and MAX ad format accordingly
					if ( AppLovinSdkUtils.isTablet( activity.getApplicationContext() ) )
					{
						// On tablets the leaderboard slot is preferred, falling back to the banner
						// slot, while the MAX format is LEADER either way; with no leader ID, for
						// example, the banner ID is requested at leaderboard size.
						slotUUid = APS_LEADER_ID.isEmpty() ? APS_BANNER_ID : APS_LEADER_ID;
						adFormat = MaxAdFormat.LEADER;
					}
					else
					{
						slotUUid = APS_BANNER_ID;
						adFormat = MaxAdFormat.BANNER;
					}		
					
					// The APS slot is requested at the width and height of the chosen MAX format.
					final AppLovinSdkUtils.Size size = adFormat.getSize();
					
					final DTBAdSize adSize = new DTBAdSize( size.getWidth(), size.getHeight(), slotUUid );	
					// Each bid uses a new DTBAdRequest tagged for the MAX network, built on
					// AdManager's context rather than the activity.
					final DTBAdRequest adLoader = new DTBAdRequest(AdManager.getContext(),new DTBAdNetworkInfo(ApsAdNetwork.MAX) );
					adLoader.setSizes(adSize);
					adLoader.loadAd(new DTBAdCallback() {
							@Override
							public void onFailure(AdError error) {
								// Both outcomes release the waiting banners: the error or response
								// is attached under its own key, and each banner is asked to
								// reload if it was waiting.
								APSBannerFinishLoad = true;
								for (AppLovinBannerAd item : (ArrayList<AppLovinBannerAd>) bannerAds) {
									item.setExtraParameter("amazon_ad_error", error);
									item.reloadIfPending();
								}
							}

							@Override
							public void onSuccess(final DTBAdResponse response) {
								APSBannerFinishLoad = true;
								for (AppLovinBannerAd item : (ArrayList<AppLovinBannerAd>) bannerAds) {
									item.setExtraParameter("amazon_ad_response", response);
									item.reloadIfPending();
								}
							}

						});
				}
				// Interstitial ad 
				if(!APS_INTER_ID.isEmpty()) {
					final DTBAdRequest adLoader = new DTBAdRequest(AdManager.getContext(),  new DTBAdNetworkInfo(ApsAdNetwork.MAX) );
					// The interstitial bid uses the APS interstitial size for APS_INTER_ID; its
					// callbacks fill every ad in interstitialAds, whether a wrapper or an
					// AppLovinInterstitialAd2.
					adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(APS_INTER_ID));
					adLoader.loadAd( new DTBAdCallback() {
							@Override
							public void onFailure(final AdError error) {
								APSInterFinishLoad = true;
								for (AdController item : (ArrayList<AdController>) interstitialAds) {
									item.setExtraParameter("amazon_ad_error", error);
									item.reloadIfPending();
								}
							}

							@Override
							public void onSuccess(final DTBAdResponse response) {
								APSInterFinishLoad = true;
								for (AdController item : (ArrayList<AdController>) interstitialAds) {
									item.setExtraParameter("amazon_ad_response", response);
									item.reloadIfPending();
								}
							}

						});
				}
				// Rewarded ad
				if(!APS_REWARD_ID.isEmpty())
				{
					final DTBAdRequest adLoader = new DTBAdRequest(AdManager.getContext(), new DTBAdNetworkInfo(ApsAdNetwork.MAX) );
					// The rewarded bid is a 320x480 video slot.
					adLoader.setSizes(new DTBAdSize.DTBVideo(320,480,APS_REWARD_ID));
					adLoader.loadAd(new DTBAdCallback() {
							@Override
							public void onFailure(final AdError error) {
								APSRewardFinishLoad = true;
								for (MaxRewardAd item : (ArrayList<MaxRewardAd>) rewardedAds) {
									item.setExtraParameter("amazon_ad_error", error);
									item.reloadIfPending();
								}
								
							}

							@Override
							public void onSuccess(final DTBAdResponse response) {
								APSRewardFinishLoad = true;
								for (MaxRewardAd item : (ArrayList<MaxRewardAd>) rewardedAds) {
									item.setExtraParameter("amazon_ad_response", response);
									item.reloadIfPending();
								}
								
							}

						});
				}				
			}
		}
		
		AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration
                .builder(key);		
		
		if(AdSdk.getInstance().isEnabled())
		{
			builder.setTestDeviceAdvertisingIds(AdManager.testDeviceIds);
			AdEventLogger.logDebug(String.format("Set Applovin Test Mode"));	
			
			// APS testing and logging are turned on only if the APS classes are present, matching
			// the earlier check.
			if(isAPSAvalible())
			{
				AdRegistration.enableTesting(true);
				AdRegistration.enableLogging(true);
			}
		}
		
        AppLovinSdkInitializationConfiguration initConfig = builder.build();

		// Unlike ApplovinAdParser, the SDK instance is obtained from the activity rather than from
		// AdManager's context.
		AppLovinSdk.getInstance(activity)
                        .initialize(
                                initConfig,
                                new AppLovinSdk.SdkInitializationListener() {
                                    @Override
                                    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
										AdEventLogger.logDebug("applovin initailized");		
										// Worked case: with an app ID, a banner ID and no
										// interstitial or reward ID, banners are left for their
										// APS callback, while interstitials and rewarded ads are
										// marked finished and reloaded here.
										if(APS_APP_ID.isEmpty() ||
											APS_BANNER_ID.isEmpty() )
										{
											APSBannerFinishLoad = true;
											for (AppLovinBannerAd item : (ArrayList<AppLovinBannerAd>) bannerAds) {
												item.reloadIfPending();
											}
										}
										
										if(APS_APP_ID.isEmpty() ||
											APS_INTER_ID.isEmpty() )
										{
											APSInterFinishLoad = true;
											for (AdController item : (ArrayList<AdController>) interstitialAds) {
												item.reloadIfPending();
											}
										}
										if(APS_APP_ID.isEmpty() ||
											APS_REWARD_ID.isEmpty() )
										{
											APSRewardFinishLoad = true;
											for (MaxRewardAd item : (ArrayList<MaxRewardAd>) rewardedAds) {
												item.reloadIfPending();
											}
										}
										// App-open ads take no APS bid, so they are always
										// reloaded here.
										for (AppOpenAdWrapper item : (ArrayList<AppOpenAdWrapper>) openAds) {
												item.reloadIfPending();
										}
										if(AdSdk.getInstance().isEnabled())
										{
											// With the SDK switch on, AppLovin's mediation
											// debugger is opened once initialization finishes.
											AppLovinSdk.getInstance(AdManager.getContext()).showMediationDebugger();
										}
										ApplovinFinishInited = true;
										// The Max callback is optional; when none is set,
										// initialization ends silently.
										if(AdManager.getMaxCallback() != null)
										{
											AdManager.getMaxCallback().onInitialized();
										}
                                    }
                                });	
	}
	
	@Override
	public void onDestroy(Activity activity)
	{
		super.onDestroy(activity);
		// Only the interstitial and rewarded lists are emptied; banner and app-open ads stay
		// referenced and still receive later callbacks.
		interstitialAds.clear();
		rewardedAds.clear();
	}
	
	@Override
	public AdView parseAdView(JSONObject config) {
		try {
			String etype = config.getString("type");
            // Banner entries accept both "maxwrap" and "max", while the other formats accept only
            // "max".
            if (!"maxwrap".equals(etype)
				&& !"max".equals(etype)) {
				
				return null;
			}
			// A missing "id" gives an empty ad unit string rather than an exception.
			String unit = config.optString("id");
			// optInt gives 0 when "valid" is absent.
			int valid = config.optInt("valid");
			
			AppLovinBannerAd ad = new AppLovinBannerAd(AdManager.getCurrentActivity(), unit, valid);
			bannerAds.add(ad);
			return ad;
		} catch (JSONException e) {
			return null;
		}        
	}
	
	@Override
	public AdUnitBase parseInterstitialAd(JSONObject config) {
		try {
			String etype = config.getString("type");
			if (!"max".equals(etype)) {
				
				return null;
			}
			String unit = config.optString("id");

			// Any "range" array, even an empty one, selects AppLovinInterstitialAd2; its contents are
			// not read here.
			if(config.optJSONArray("range") != null)
			{
				AppLovinInterstitialAd2 ad = new AppLovinInterstitialAd2(unit);
				interstitialAds.add(ad);
				return ad;
			}
			// Without a "range" array, the entry becomes an InterstitialAdWrapper.
			InterstitialAdWrapper ad = new InterstitialAdWrapper(AdManager.getCurrentActivity(), unit);
			interstitialAds.add(ad);
			return ad;
		} catch (JSONException e) {
			return null;
		}
	}
	
	@Override
    public InterstitialBase parseOpenAd(JSONObject config){
		try {
			String etype = config.getString("type");
			if (!"max".equals(etype)) {				
				return null;
			}
			String unit = config.optString("id");			
			AppOpenAdWrapper ad = new AppOpenAdWrapper(AdManager.getCurrentActivity(), unit);
			openAds.add(ad);
			return ad;
		} catch (JSONException e) {
			return null;
		}
    }
	
	@Override
    public RewardAdBase parseRewardedAd(JSONObject config) {
		try {
			String etype = config.getString("type");
			if (!"max".equals(etype)) {
				return null;
			}
			String unit = config.optString("id");
			MaxRewardAd ad = new MaxRewardAd(AdManager.getCurrentActivity(), unit);
			rewardedAds.add(ad);
            return ad;
		} catch (JSONException e) {
			return null;
		}
	}
}
