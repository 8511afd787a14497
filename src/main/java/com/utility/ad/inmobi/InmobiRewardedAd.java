/*
 * Adapts an InMobiInterstitial, used as a rewarded placement, to RetryingRewardAd. It uses the
 * same deferred-load pattern as the interstitial: loadAd sets pendingLoad until the SDK is
 * initialized, and the parser's init callback resumes the load through loadIfPending. The listener
 * also records the last load failure in errorCode and errorMessage, clears them on a successful
 * load, and exposes them through the getters. isAdReady shows the ad when the base class reports
 * it loaded.
 */
package com.utility.ad.inmobi;

import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import ad.priority.AdEventLogger;
import app.reward.retry.RetryingRewardAd;
import dordalix.AdBase.AdPlatform;

import java.util.Map;

/**
 * Rewarded ad built on the SDK's InMobiInterstitial. The reward is signalled through
 * onRewardsUnlocked, separately from the close notification.
 * RetryingRewardAd's callbacks are named out of step, as in the other networks' rewarded ads:
 * onRewardAdClosed reports a load, onRewardAdLoadStart a failure, onRewardAdFailed the display,
 * onRewardAdShown a click and onRewardAdLoaded the close.
 */
public class InmobiRewardedAd extends RetryingRewardAd {
    private String placementId;
    private InMobiInterstitial rewarded;
    private InterstitialAdEventListener rewardedListener;
    private boolean pendingLoad = false;
    /**
     * A value of -1 with an empty message means no failure is recorded; both are reset on every
     * successful load.
     */
    private int errorCode = -1;
    private String errorMessage = "";

    public InmobiRewardedAd(Context context, String placementId){
        this.placementId = placementId;

        rewardedListener = new InterstitialAdEventListener() {

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial,
                    @NonNull AdMetaInfo info) {
                super.onAdLoadSucceeded(inMobiInterstitial, info);
                errorCode = -1;
                errorMessage = "";
                onRewardAdClosed(InmobiRewardedAd.this);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial,
                    @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                // This is the enum constant's ordinal, so the number depends on the declaration
                // order of the SDK's status code enum.
                errorCode = inMobiAdRequestStatus.getStatusCode().ordinal();
                errorMessage = inMobiAdRequestStatus.getMessage();
                onRewardAdLoadStart(InmobiRewardedAd.this);
            }

            @Override
            public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial,
                    @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                // Fetch failures do not update the error fields and send no base notification.
                super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial,
                    @NonNull AdMetaInfo info) {
                super.onAdDisplayed(inMobiInterstitial, info);
                onRewardAdFailed(InmobiRewardedAd.this, "inmobi", placementId);
            }

            @Override
            public void onAdDisplayFailed(
                    @NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                // A display failure and a dismissal lead to the same base callback.
                onRewardAdLoaded(InmobiRewardedAd.this);
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                onRewardAdLoaded(InmobiRewardedAd.this);
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial,
                    Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                onRewardAdShown(InmobiRewardedAd.this);
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial,
                    Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiInterstitial, map);
                onRewardEarned(InmobiRewardedAd.this);
            }
        };

        // Created at once with the context argument; a non-numeric placement id throws
        // NumberFormatException here.
        rewarded = new InMobiInterstitial(context, Long.parseLong(placementId), rewardedListener);
    }

    /**
     * Goes through startLoad() rather than loadAd(). If the SDK is still not ready, loadAd sets the
     * flag again.
     */
    public void loadIfPending(){
        if(pendingLoad){
            pendingLoad = false;
            startLoad();
        }
    }
    @Override
    protected boolean isLoadCapped() {
        // Reports true while the SDK holds a loaded ad.
        return rewarded.isReady();
    }

    @Override
    protected void loadAd() {
        // Defer until the SDK has finished initializing
        if(!InMobiSdk.isSDKInitialized()){
            pendingLoad = true;
            return;
        }

        rewarded.load();
        // Logs the request under the placement id and the base class's adSource field.
        AdEventLogger.rewardedAdRequest(getTag(), adSource);
        AdEventLogger.logDebug(String.format("reload inter ad, decs: %s", getNetworkName()));
    }

    @Override
    public boolean isAdReady() {
        // Returns false without showing when the base class says nothing is loaded; otherwise it
        // calls show and returns true.
        if(!isLoaded()){
            return false;
        }

        rewarded.show();
        return true;
    }

    @Override
    public String getNetworkName() {
        return "inmobi";
    }

    @Override
    public String getDescription() {
        return "inmobi";
    }

    @Override
    public AdPlatform getAdType() {
        return AdPlatform.ADP_INMOBI;
    }

    @Override
    public String getTag() {
        return placementId;
    }

    /**
     * Ordinal of the last load-failure status, or -1 when none is recorded.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
