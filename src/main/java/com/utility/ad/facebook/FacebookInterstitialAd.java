/*
 * Adapts one Audience Network interstitial to the retrying interstitial base. SDK callbacks become
 * the base's load, click, show and close reports, and when the ad goes on screen, "facebook" and
 * the placement are passed as the network and style. loadAd2 asks the same SDK ad to load again
 * and logs the request. isReady shows the ad once the base reports it loaded and returns whether
 * the SDK showed it.
 */
package com.utility.ad.facebook;

import ad.priority.AdEventLogger;
import dordalix.AdBase.AdPlatform;
import dordalix.RetryInterAd;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Audience Network interstitial of one placement; each load asks the same SDK ad again.
 */
public class FacebookInterstitialAd extends RetryInterAd {
    private final String placementId;
    private final InterstitialAd interstitialAd;

    FacebookInterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                onAdLoadFailed(FacebookInterstitialAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onAdLoaded2(FacebookInterstitialAd.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onAdClicked2(FacebookInterstitialAd.this);
            }

            // Impressions are not forwarded to the base.
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                onAdShown(FacebookInterstitialAd.this, "facebook", placementId);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdClosed(FacebookInterstitialAd.this);
            }
        });
    }

    @Override
    public AdPlatform getAdType() {
        return AdPlatform.ADP_FACEBOOK;
    }

    @Override
    public String getTag() {
        return placementId;
    }

    @Override
    public String getDescription() {
        return "facebook";
    }

    @Override
    public String getNetworkName() {
        return "facebook";
    }

    @Override
    protected boolean isReady2() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    protected void loadAd2() {
        interstitialAd.loadAd();
        // The request is logged right after it is made, together with the base's current state.
        AdEventLogger.interAdRequest(getTag(), state);
    }

    @Override
    public boolean isReady() {
        if (!isLoaded()) {
            return false;
        }
        // Returns the SDK's answer to show, so this is also false when the SDK declines to display
        // the ad.
        return interstitialAd.show();
    }
}
