package com.utility.ad.unity;

import ad.priority.AdEventLogger;
import app.reward.retry.RetryingRewardAd;
import dordalix.AdBase.AdPlatform;
import lorveno.AdManager;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Unity Ads rewarded ad of one placement; it keeps only the SDK events of its own placement. The
 * reward is granted when the placement finishes completed. RetryingRewardAd's callbacks are named
 * out of step, as in the other networks' rewarded ads: onRewardAdClosed reports a load,
 * onRewardAdFailed the display, onRewardAdShown a click and onRewardAdLoaded the close.
 */
public class UnityRewardedAd extends RetryingRewardAd {
    private final String placementId;

    UnityRewardedAd(final String placementId) {
        this.placementId = placementId;
        UnityAds.addListener(new IUnityAdsExtendedListener() {
            @Override
            public void onUnityAdsReady(String id) {
                if (placementId.equals(id)) {
                    onRewardAdClosed(UnityRewardedAd.this);
                }
            }

            @Override
            public void onUnityAdsStart(String id) {
                if (placementId.equals(id)) {
                    onRewardAdFailed(UnityRewardedAd.this, "unity", placementId);
                }
            }

            @Override
            public void onUnityAdsFinish(String id, UnityAds.FinishState result) {
                if (placementId.equals(id)) {
                    if (result == UnityAds.FinishState.COMPLETED) {
                        onRewardEarned(UnityRewardedAd.this);
                    }
                    onRewardAdLoaded(UnityRewardedAd.this);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // Not tied to a placement, so no ad can take it as its own.
            }

            @Override
            public void onUnityAdsClick(String id) {
                if (placementId.equals(id)) {
                    onRewardAdShown(UnityRewardedAd.this);
                }
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String id, UnityAds.PlacementState oldState,
                    UnityAds.PlacementState newState) {
            }
        });
    }

    @Override
    public AdPlatform getAdType() {
        return AdPlatform.ADP_UNITY;
    }

    @Override
    public String getTag() {
        return placementId;
    }

    @Override
    public String getDescription() {
        return "unity";
    }

    @Override
    public String getNetworkName() {
        return "unity";
    }

    @Override
    protected boolean isLoadCapped() {
        return UnityAds.isReady(placementId);
    }

    @Override
    protected void loadAd() {
        UnityAds.load(placementId);
        AdEventLogger.rewardedAdRequest(getTag(), adSource);
    }

    @Override
    public boolean isAdReady() {
        if (!isLoaded()) {
            return false;
        }
        UnityAds.show(AdManager.getCurrentActivity(), placementId);
        return true;
    }
}
