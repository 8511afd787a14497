/*
 * Wraps an AppLovin interstitial dialog as a retrying interstitial. loadAd2 requests the next ad
 * (by zone if one was given), stores it in loadedAd, and reports success or failure to the base
 * class. Display, hide and click events from the dialog are forwarded to the base callbacks. A
 * load requested before ApplovinAdParser marks the SDK initialized is remembered in loadPending
 * and restarted by resumePendingLoad.
 */
package com.utility.ad.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import dordalix.AdBase;
import ad.priority.AdEventLogger;
import lorveno.AdManager;
import dordalix.RetryInterAd;

public class ApplovinInterstitialAd extends RetryInterAd {
	AppLovinAd loadedAd;
	AppLovinInterstitialAdDialog interstitialDialog;
	String zoneId;
	private boolean loadPending = false;

	ApplovinInterstitialAd(Context context, String zone) {

        zoneId = zone;
        interstitialDialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( context ), context );
		
		interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener(){
			public void adDisplayed(AppLovinAd ad){
				onAdShown(ApplovinInterstitialAd.this, "applovin", getTag());
			}
			
			// Dropping the ad on close makes isReady2 false until the next load succeeds.
			public void adHidden(AppLovinAd ad){
				loadedAd = null;
				onAdClosed(ApplovinInterstitialAd.this);
			}
		});
		interstitialDialog.setAdClickListener(new AppLovinAdClickListener(){
				public void adClicked(AppLovinAd ad) {
					onAdClicked2(ApplovinInterstitialAd.this);
				}
		});
	}
	
	@Override
	public boolean isReady()
	{
		// When an ad is loaded, this hands it to the dialog's showAndRender and returns true;
		// otherwise nothing is shown and false is returned.
		if(!isLoaded())
		{
			return false;
		}
		interstitialDialog.showAndRender(loadedAd);
		return true;
	}
	
	@Override
	protected boolean isReady2() {
		return loadedAd != null;
	}

	@Override
	protected void loadAd2() {
		if(!ApplovinAdParser.ApplovinInited)
		{
			loadPending = true;
			return;
		}
		// Clearing first keeps isReady2 false while the request is in flight.
		loadedAd = null;
		AppLovinAdLoadListener listener = new AppLovinAdLoadListener()
        {
			@Override
            public void adReceived(AppLovinAd ad) {
				loadedAd = ad;
				onAdLoaded2(ApplovinInterstitialAd.this);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				loadedAd = null;
				onAdLoadFailed(ApplovinInterstitialAd.this);
				// The AppLovin error code is only logged; the base class gets no code.
				AdEventLogger.logDebug(String.format("applovin inter failed: %d", errorCode));
			}
        };
		if(zoneId == null)
		{
			AppLovinSdk.getInstance(AdManager.getContext() )
                .getAdService()
                .loadNextAd(AppLovinAdSize.INTERSTITIAL, listener);
		}
		else
		{
			AppLovinSdk.getInstance(AdManager.getContext() )
					.getAdService()
					.loadNextAdForZoneId(zoneId, listener);
		}		
		
		AdEventLogger.interAdRequest(getTag(), state);
		AdEventLogger.logDebug(String.format("reload inter ad, decs: %s", getDescription()) );
	}
	
	public void resumePendingLoad()
	{
		// Clearing the flag before calling startLoad makes a second call a no-op.
		if(loadPending)
		{
			loadPending = false;
			startLoad();
		}
	}
	
	@Override
	public String getDescription()
	{
		return "applovin";
	}
	
	@Override
	public String getTag() {
		// For zone "abc" the tag is "applovin_abc"; with no zone it is "applovin_inter".
		return zoneId == null ? "applovin_inter" : "applovin_" + zoneId;
	}
	
	@Override
	public AdBase.AdPlatform getAdType() {
		return AdBase.AdPlatform.ADP_APPLOVIN;
	}
};
