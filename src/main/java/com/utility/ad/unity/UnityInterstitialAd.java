/*
 * Adapts one Unity Ads placement to the retrying interstitial base. The constructor registers a
 * listener with the SDK and forwards ready, start, finish and click events only when their
 * placement id matches this ad's. loadAd2 requests the placement and logs the request, and
 * isReady2 asks the SDK whether the placement is ready. isReady, once the base reports the ad
 * loaded, shows the placement on the activity that lorveno.AdManager reports as current.
 */
package com.utility.ad.unity;

import ad.priority.AdEventLogger;
import dordalix.AdBase.AdPlatform;
import dordalix.RetryInterAd;
import lorveno.AdManager;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Unity Ads interstitial of one placement. The SDK reports every placement to every listener, so
 * this ad keeps only the events of its own placement.
 */
public class UnityInterstitialAd extends RetryInterAd {
    private final String placementId;

    UnityInterstitialAd(final String placementId) {
        this.placementId = placementId;
        UnityAds.addListener(new IUnityAdsExtendedListener() {
            @Override
            public void onUnityAdsReady(String id) {
                // Ready is the SDK's load signal for this placement.
                if (placementId.equals(id)) {
                    onAdLoaded2(UnityInterstitialAd.this);
                }
            }

            @Override
            public void onUnityAdsStart(String id) {
                if (placementId.equals(id)) {
                    onAdShown(UnityInterstitialAd.this, "unity", placementId);
                }
            }

            @Override
            public void onUnityAdsFinish(String id, UnityAds.FinishState result) {
                // Every finish state counts as a close, because the result is not checked.
                if (placementId.equals(id)) {
                    onAdClosed(UnityInterstitialAd.this);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // Not tied to a placement, so no ad can take it as its own.
            }

            @Override
            public void onUnityAdsClick(String id) {
                if (placementId.equals(id)) {
                    onAdClicked2(UnityInterstitialAd.this);
                }
            }

            // State changes are ignored; readiness arrives through onUnityAdsReady.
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
    protected boolean isReady2() {
        return UnityAds.isReady(placementId);
    }

    @Override
    protected void loadAd2() {
        UnityAds.load(placementId);
        AdEventLogger.interAdRequest(getTag(), state);
    }

    @Override
    public boolean isReady() {
        if (!isLoaded()) {
            return false;
        }
        UnityAds.show(AdManager.getCurrentActivity(), placementId);
        // True as soon as show has been called, without any result from the SDK.
        return true;
    }
}
