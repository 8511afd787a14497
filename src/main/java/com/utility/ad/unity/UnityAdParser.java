/*
 * Turns JSON ad configs of type "unity" into interstitial and rewarded ad units and starts the
 * Unity Ads SDK for them. Both parse methods bind the parser to the first gameid they accept and
 * reuse one unit per placeid through two maps. onCreate can start the SDK only after a parsed
 * config has set appId.
 */
package com.utility.ad.unity;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.utility.ad.parser.AdParser;

import lorveno.AdManager;
import dordalix.AdUnitBase;
import app.reward.retry.RewardAdBase;
import com.utility.ad.view.AdView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAdParser extends AdParser {
	private String appId;
	private HashMap<String, UnityInterstitialAd> interstitialAds = new HashMap<>();
	private HashMap<String, UnityRewardedAd> rewardedAds = new HashMap<>();
	private IUnityAdsExtendedListener listener;

	@Override
	public String getStatus() {
		StringBuilder desc = new StringBuilder();
		// Builds a line such as "PARSER: unity. VERSION: 1.2.47. NETWORK VERSION: " plus the SDK
		// version. UnityAds.getVersion is only reached when isSatisfied finds the SDK class.
		desc.append("PARSER: ").append("unity").append(". VERSION: ")
				.append("1.2.47");
		if (isSatisfied()) {
			desc.append(". NETWORK VERSION: ").append(UnityAds.getVersion());
		} else {
			desc.append(". NETWORK not found");
		}
		return desc.toString();
	}

	@Override
	public boolean isSatisfied() {
		try {
			Class.forName("com.unity3d.ads.UnityAds");
			return true;
		} catch (ClassNotFoundException ignore) {
		}
		return false;
	}

	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);

		// Initialization needs a non-empty gameid from a parsed config. The listener also works as
		// a once-only flag, so onCreate calls after the first successful one neither re-register
		// nor re-initialize.
		if (appId != null && !appId.equals("") && listener == null) {
			listener = new IUnityAdsExtendedListener() {
				@Override
				public void onUnityAdsReady(String placementId) {
				}

				@Override
				public void onUnityAdsStart(String placementId) {
				}

				@Override
				public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
				}

				@Override
				public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
				}

				@Override
				public void onUnityAdsClick(String placementId) {
				}

				@Override
				public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
				}
			};
			UnityAds.addListener(listener);
			UnityAds.initialize(AdManager.getContext(), appId);
		}
	}

	@Override
	public AdUnitBase parseInterstitialAd(JSONObject jsonObject) {
		try {
			// A missing key makes getString throw JSONException, which the catch below turns into
			// null, the same result as a config of another type.
			if (!"unity".equals(jsonObject.getString("type")))
				return null;

			String gameId = jsonObject.getString("gameid");
			String adId = jsonObject.getString("placeid");
			// One gameid per parser: once appId is set, a config with a different gameid is
			// rejected with null. For example, appId "A" and gameid "B" give null.
			if (appId != null && !gameId.equals(appId))
				return null;
			appId = gameId;

			if (interstitialAds.containsKey(adId))
				return interstitialAds.get(adId);

			UnityInterstitialAd interstitialAd = new UnityInterstitialAd(adId);
			interstitialAds.put(adId, interstitialAd);
			return interstitialAd;
		} catch (JSONException ignore) {
		}
		return null;
	}

	@Override
	public RewardAdBase parseRewardedAd(JSONObject jsonObject) {
		try {
			if (!"unity".equals(jsonObject.getString("type")))
				return null;

			String gameId = jsonObject.getString("gameid");
			String adId = jsonObject.getString("placeid");
			// Same gameid rule and placeid caching as parseInterstitialAd. Rewarded units use
			// their own map, so one placeid can back both an interstitial and a rewarded unit.
			if (appId != null && !gameId.equals(appId))
				return null;
			appId = gameId;

			if (rewardedAds.containsKey(adId))
				return rewardedAds.get(adId);

			UnityRewardedAd rewardedAd = new UnityRewardedAd(adId);
			rewardedAds.put(adId, rewardedAd);
			return rewardedAd;
		} catch (JSONException ignore) {
		}
		return null;
	}

	@Override
	public AdView parseAdView(JSONObject jsonObject) {
		return null;
	}
}
