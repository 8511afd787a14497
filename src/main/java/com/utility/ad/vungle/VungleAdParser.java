/*
 * Turns JSON ad configs of type "vungle" into interstitial and rewarded ad units and drives the
 * Vungle SDK lifecycle for them. The parse methods fix appId from the first accepted config, cache
 * interstitials per place id and keep a single rewarded unit. onCreate then initializes the SDK
 * once with that appId and reloads every stored unit on success. onDestroy clears all of this so a
 * later config may bring another appid.
 */
package com.utility.ad.vungle;

import android.app.Activity;

import com.utility.ad.parser.AdParser;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import ad.priority.AdEventLogger;
import dordalix.AdUnitBase;
import app.reward.retry.RewardAdBase;
import com.utility.ad.view.AdView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VungleAdParser extends AdParser {
	private boolean initialized = false;
	private String appId = null;
	private HashMap<String, VungleInterstitialAd> interstitialAds = new HashMap<>();
	private VungleRewardedAd rewardedAd = null;

	/**
	 * Interstitial ids fill the array in the map's key order, and the rewarded id, if any, takes
	 * the extra last slot. For example, two interstitials plus a rewarded unit give a length-3
	 * array with the rewarded id at index 2.
	 */
	private String[] getPlacementIds() {
		String[] placements;
		if (rewardedAd == null) {
			placements = new String[interstitialAds.keySet().size()];
			interstitialAds.keySet().toArray(placements);
		} else {
			placements = new String[interstitialAds.keySet().size() + 1];
			interstitialAds.keySet().toArray(placements);
			placements[interstitialAds.keySet().size()] = rewardedAd.getPlacementId();
		}
		return placements;
	}

	@Override
	public String getStatus() {
		StringBuilder desc = new StringBuilder();
		desc.append("PARSER: ").append("vungle").append(". VERSION: ")
				.append("1.2.47");
		if (isSatisfied()) {
			desc.append(". NETWORK VERSION: ").append("6.9.1");
		} else {
			desc.append(". NETWORK not found");
		}
		return desc.toString();
	}

	@Override
	public boolean isSatisfied() {
		try {
			Class.forName("com.vungle.warren.BuildConfig");
			return true;
		} catch (ClassNotFoundException ignore) {}
		return false;
	}

	@Override
	public void onCreate(Activity activity) {
		// initialized is set before Vungle.init returns, so a second onCreate does not start
		// another init, even while the first is still pending.
		if (initialized)
			return;

		if (appId == null) {
			AdEventLogger.logDebug("vungle library init failed, no appid found");
			return;
		}

		initialized = true;

		getPlacementIds();

		Vungle.init(appId, activity.getApplicationContext(), new InitCallback() {
			@Override
			public void onSuccess() {
				AdEventLogger.logDebug("vungle library init succ, check vungle ad reload if the called before initialize finish");

				// Units parsed before initialization finished may have failed to load, so every
				// stored unit is reloaded once the SDK is ready.
				for (VungleInterstitialAd interstitialAd : interstitialAds.values())
					interstitialAd.reload();
				if (rewardedAd != null)
					rewardedAd.reloadAd();
			}

			@Override
			public void onError(VungleException exception) {
				// Initialization has failed.
			}

			@Override
			public void onAutoCacheAdAvailable(String placementId) {
				// Callback to notify when an ad becomes available for the auto-cached placement
			}
		});
	}

	@Override
	public void onDestroy(Activity activity) {
		// With no units there is nothing to reset. Otherwise all state is dropped, so the next
		// onCreate needs freshly parsed configs to set appId again.
		if (interstitialAds.size() == 0 && rewardedAd == null)
			return;

		initialized = false;
		appId = null;
		interstitialAds.clear();
		rewardedAd = null;
	}

	@Override
	public AdView parseAdView(JSONObject jsonObject) {
		return null;
	}

	@Override
	public AdUnitBase parseInterstitialAd(JSONObject jsonObject) {
		try {
			if (!"vungle".equals(jsonObject.getString("type")))
				return null;

			// The local appId shadows the field, and this.appId is the value locked in by an
			// earlier config.
			String appId = jsonObject.getString("appid");
			String adId = jsonObject.getString("place");
			if (this.appId != null && !appId.equals(this.appId))
				return null;
			this.appId = appId;

			if (interstitialAds.containsKey(adId))
				return interstitialAds.get(adId);

			VungleInterstitialAd interstitialAd = new VungleInterstitialAd(appId, adId);
			interstitialAds.put(adId, interstitialAd);
			return interstitialAd;
		} catch (JSONException ignore) {}
		return null;
	}

	@Override
	public RewardAdBase parseRewardedAd(JSONObject jsonObject) {
		try {
			if (!"vungle".equals(jsonObject.getString("type")))
				return null;

			String appId = jsonObject.getString("appid");
			String adId = jsonObject.getString("place");
			if (this.appId != null && !appId.equals(this.appId))
				return null;
			this.appId = appId;

			// Only one rewarded unit is kept, so a later config with another place id still gets
			// the first unit back.
			if (rewardedAd != null)
				return rewardedAd;

			rewardedAd = new VungleRewardedAd(appId, adId);
			return rewardedAd;
		} catch (JSONException ignore) {}
		return null;
	}
}
