/*
 * Adapts one Audience Network native ad to the ad-unit base. The SDK's load, error, click and
 * impression callbacks become the base's notifications, with the SDK's error message passed along
 * on failure. reload asks the same SDK ad to load again.
 */
package com.utility.ad.facebook;

import adunits.BaseAdUnit;
import dordalix.AdBase.AdPlatform;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Audience Network native ad of one placement; each load asks the same SDK ad again.
 */
public class FacebookNativeAd extends BaseAdUnit {
    private final String placementId;
    private final NativeAd nativeAd;

    FacebookNativeAd(Context context, String placementId) {
        this.placementId = placementId;
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Only the error's message text reaches the base, not its code.
                notifyLoadFailed(FacebookNativeAd.this, error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                notifyLoaded(FacebookNativeAd.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                notifyClicked(FacebookNativeAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                notifyImpression(FacebookNativeAd.this);
            }
        });
    }

    @Override
    public String getAdUnitId() {
        return placementId;
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.ADP_FACEBOOK;
    }

    @Override
    public String getNetworkName() {
        return "facebook";
    }

    @Override
    protected void reload() {
        // No request is logged here, unlike in this network's interstitial and rewarded ads.
        nativeAd.loadAd();
    }
}
