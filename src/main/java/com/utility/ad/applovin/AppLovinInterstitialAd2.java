/*
 * Adapts a MAX interstitial to the revenue-band ad base, reporting its SDK callbacks and paid
 * revenue to the AverageRevenueAd set by attachTo. The MaxInterstitialAd is created lazily by
 * setListener2, which throws unless attachTo ran first, and which also applies any extra parameter
 * stored earlier. Loading waits until MaxMediationAdParser reports both the SDK and the APS
 * interstitial ready; until then pendingShow is set, and reloadIfPending issues the load later.
 */
package com.utility.ad.applovin;

import dordalix.AverageRevenueAd;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import dordalix.AdEventListener;
import dordalix.RevenueBandAd;
import ads.reward.AdController;
import dordalix.AdBase;
import ad.priority.AdEventLogger;
import lorveno.AdManager;

public class AppLovinInterstitialAd2 extends RevenueBandAd implements MaxAdRevenueListener, AdController {
	private MaxInterstitialAd interstitialAd;

	// set when a load was requested before the SDK and APS interstitial were ready
	private boolean pendingShow = false;

	private MaxAdListener maxListener;
	/**
	 * Receives the SDK callbacks; it must be set before setListener2, and the SDK callbacks and
	 * onAdRevenuePaid dereference it without a null check.
	 */
	private AverageRevenueAd parentListener;
	/**
	 * Set when a load succeeds; onAdDisplayed subtracts it to log the time from load to display,
	 * e.g. a load at 1000 ms and a display at 4500 ms give 3500 ms.
	 */
	private long loadStartTime = 0;
	/**
	 * Keeps only the last extra parameter, so it can be applied if the ad object is created after
	 * setExtraParameter.
	 */
	private String extraKey = null;
	private Object extraValue;
	private String adUnitId;

	@Override
	public void reset(){

	}

	/**
	 * Returns true and shows the ad at once when the SDK reports it ready; otherwise returns false
	 * without side effects.
	 */
	@Override
	public boolean isReady() {
		if(isLoaded()){
			interstitialAd.showAd();
			return true;
		}
		return false;
	}

	@Override
	public void attachTo(AverageRevenueAd parent) {
		this.parentListener = parent;
	}

	AppLovinInterstitialAd2(String unitId){
		adUnitId = unitId;

		maxListener = new MaxAdListener() {
			@Override
			public void onAdLoaded(MaxAd ad) {
				parentListener.onAdClosed(AppLovinInterstitialAd2.this);
				AdEventLogger.interAdSuccess(getTag(), state);
				loadStartTime = System.currentTimeMillis();
			}

			@Override
			public void onAdLoadFailed(String s, MaxError maxError) {
				AdEventLogger.interAdFailed(getTag(), state);
				parentListener.onAdLoaded2(AppLovinInterstitialAd2.this);
			}

			@Override
			public void onAdDisplayed(MaxAd ad) {
				parentListener.onAdShown(AppLovinInterstitialAd2.this, "max", getTag());
				AdEventLogger.logDebug(String.format("Interad %d show", AppLovinInterstitialAd2.this.hashCode()));
				AdEventLogger.interAdImpression(getTag(), state, AdManager.bannerSizeAdaptive);
				long radTime = System.currentTimeMillis() - loadStartTime;
				AdEventLogger.logFullScreenAdShowTimeElapse(getTag(), state, null, radTime);
			}

			@Override
			public void onAdDisplayFailed(MaxAd ad, MaxError error) {
				AdEventLogger.interAdImpFailed(getTag(), state, AdManager.bannerSizeAdaptive);
				parentListener.onAdLoadFailed(AppLovinInterstitialAd2.this);
			}

			@Override
			public void onAdHidden(MaxAd ad) {
				parentListener.onAdLoadFailed(AppLovinInterstitialAd2.this);
			}

			@Override
			public void onAdClicked(MaxAd ad) {
				parentListener.onAdClicked2(AppLovinInterstitialAd2.this);
				AdEventLogger.interAdClick(getTag(), state, AdManager.bannerSizeAdaptive);
			}
		};
	}

	@Override
	public void setExtraParameter(String key, Object value) {
		extraKey = key;
		extraValue = value;

		if(interstitialAd != null){
			interstitialAd.setLocalExtraParameter(key, value);
		}
	}

	@Override
	public void reloadIfPending(){
		// The flag is cleared before loading; loadAd itself does not recheck the readiness flags.
		if(pendingShow){
			pendingShow = false;
			loadAd();
		}
	}

	@Override
	public void onAdRevenuePaid(MaxAd ad) {
		parentListener.trackRevenue(
				this,
				ad.getRevenue(),
				"MAX",
				ad.getNetworkName(),
				ad.getAdUnitId(),
				ad.getPlacement(),
				ad.getFormat().getLabel()
		);
	}

	private void loadAd(){
		interstitialAd.loadAd();
		AdEventLogger.interAdRequest(getTag(), state);
		AdEventLogger.logDebug(String.format("reload inter ad, decs: %s", getDescription()));
	}

	@Override
	public String getDescription(){
		return "max";
	}

	@Override
	public String getTag(){
		return adUnitId;
	}


	@Override
	public AdBase.AdPlatform getAdType() {
		return AdBase.AdPlatform.ADP_MAX;
	}

	@Override
	public boolean isLoaded() {
		if(interstitialAd == null){
			return false;
		}
		return interstitialAd.isReady();
	}

	@Override
	public void setListener2(AdEventListener listener) {
		if(parentListener == null){
			throw new RuntimeException("con't load pam ad before set pam parent");
		}

		// The ad object is created only once; later calls reuse it and only issue another load.
		if(interstitialAd == null){
			interstitialAd = new MaxInterstitialAd(adUnitId);
			interstitialAd.setListener(maxListener);
			interstitialAd.setRevenueListener(this);

			if(extraKey != null){
				interstitialAd.setLocalExtraParameter(extraKey, extraValue);
			}
		}

		if(!MaxMediationAdParser.ApplovinFinishInited ||
				!MaxMediationAdParser.APSInterFinishLoad){

			pendingShow = true;
			return;
		}

		loadAd();
	}
}
