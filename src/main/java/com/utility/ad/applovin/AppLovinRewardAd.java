/*
 * Adapts AppLovin's incentivized interstitial to the retrying reward base class. The constructor
 * creates the ad for the given zone and builds load, reward, playback, display and click
 * listeners, which forward SDK events to the base-class callbacks or the logger. preload uses the
 * load listener, and show uses the other four. loadAd defers the request through pendingLoad until
 * ApplovinAdParser reports the SDK initialised, and resumePendingLoad then restarts it through
 * startLoad.
 */
package com.utility.ad.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import dordalix.AdBase;
import lorveno.AdManager;
import app.reward.retry.RetryingRewardAd;
import ad.priority.AdEventLogger;

public class AppLovinRewardAd extends RetryingRewardAd {
	private AppLovinIncentivizedInterstitial incentivizedAd;
	public String adUnitId;

	AppLovinRewardAd(Context ctx, String unitId){
		adUnitId = unitId;
		// The SDK instance comes from the AdManager context, not from the ctx argument.
		incentivizedAd = AppLovinIncentivizedInterstitial.create(unitId, AppLovinSdk.getInstance(AdManager.getContext()));
		loadListener = new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd appLovinAd) {
				AppLovinRewardAd.this.onRewardAdClosed(AppLovinRewardAd.this);
			}

			@Override
			public void failedToReceiveAd(int i) {
				AppLovinRewardAd.this.onRewardAdLoadStart(AppLovinRewardAd.this);
				// The SDK error code is only logged, together with the base-class callback.
				AdEventLogger.logDebug(String.format("applovin reward failed: %d", i));
			}
		};
		rewardListener = new AppLovinAdRewardListener() {
			@Override
			public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
				AppLovinRewardAd.this.onRewardEarned(AppLovinRewardAd.this);
			}

			@Override
			public void userOverQuota(AppLovinAd ad, Map options) {

			}

			@Override
			public void userRewardRejected(AppLovinAd ad, Map options) {

			}

			@Override
			public void validationRequestFailed(AppLovinAd ad, int responseCode) {
				AdEventLogger.logDebug("Reward validation request failed with error code: " + responseCode);
			}
		};
		videoListener = new AppLovinAdVideoPlaybackListener() {
			@Override
			public void videoPlaybackBegan(AppLovinAd ad) {

			}

			@Override
			public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
				AdEventLogger.logDebug("applovin reward ad video complete play");
			}
		};
		displayListener = new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(AppLovinAd ad) {
				AppLovinRewardAd.this.onRewardAdFailed(AppLovinRewardAd.this , "applovin", getTag());
			}

			@Override
			public void adHidden(AppLovinAd ad) {
				AppLovinRewardAd.this.onRewardAdLoaded(AppLovinRewardAd.this);
			}
		};
		clickListener = new AppLovinAdClickListener() {
			@Override
			public void adClicked(AppLovinAd ad) {
				AppLovinRewardAd.this.onRewardAdShown(AppLovinRewardAd.this);
			}
		};
	}

	@Override
	public boolean isAdReady() {
		if(!isLoaded()){
			return false;
		}
		incentivizedAd.show(AdManager.getContext(), rewardListener, videoListener, displayListener, clickListener);
		return true;
	}

	@Override
	protected boolean isLoadCapped() {
		return incentivizedAd.isAdReadyToDisplay();
	}

	@Override
	protected void loadAd() {
		// Until the SDK is initialised the request is only recorded; the request is logged only
		// when preload is actually called.
		if(!ApplovinAdParser.ApplovinInited){
			pendingLoad = true;
			return;
		}
		incentivizedAd.preload(loadListener);
		AdEventLogger.rewardedAdRequest(getTag(), adSource);
	}

	// set when a load was requested before the AppLovin SDK finished initialising
	private boolean pendingLoad=false;
	/**
	 * The flag is cleared before restarting, so a load that is deferred again sets it afresh;
	 * nothing happens when no load was deferred.
	 */
	public void resumePendingLoad(){
		if(pendingLoad){
			pendingLoad = false;
			startLoad();
		}
	}


	/**
	 * Each listener is assigned once in the constructor and reused for every preload and show.
	 */
	private AppLovinAdLoadListener loadListener;
	private AppLovinAdRewardListener rewardListener;
	private AppLovinAdVideoPlaybackListener videoListener;
	private AppLovinAdDisplayListener displayListener;
	private AppLovinAdClickListener clickListener;


	@Override
	public String getDescription() {
		return "applovin";
	}

	@Override
	public String getTag() {
		// The tag is built from the zone id, e.g. zone Z gives "applovin_Z".
		return "applovin_"+incentivizedAd.getZoneId();
	}

	@Override
	public AdBase.AdPlatform getAdType() {
		return AdBase.AdPlatform.ADP_APPLOVIN;
	}
}
