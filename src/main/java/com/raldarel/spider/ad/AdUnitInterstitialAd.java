/*
 * Adapts an ad-layer AdUnitBase to the InterstitialAd interface by forwarding each call to the
 * wrapped unit. load bridges the unit's AdEventListener callbacks onto the caller's
 * InterstitialAdListener. The caller hears unit events only after load has installed that bridge.
 */
package com.raldarel.spider.ad;

import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;

import dordalix.AdBase;
import dordalix.AdEventListener;
import dordalix.AdUnitBase;

/**
 * An interstitial of the ad layer (AdManager.getInterstitialAd) seen as a
 * com.utility.ad.interstitial.InterstitialAd, so IntervalInterstitialAd can keep its interval
 * over it. show asks the unit to show (AdUnitBase.isReady).
 */
public class AdUnitInterstitialAd extends InterstitialAd {
    /**
     * The wrapped unit, set once in the constructor; every method reads or drives it.
     */
    private final AdUnitBase unit;

    public AdUnitInterstitialAd(AdUnitBase unit) {
        this.unit = unit;
    }

    @Override
    public boolean isLoaded() {
        return unit.isLoaded();
    }

    @Override
    public void load(final InterstitialAdListener listener) {
        // No request starts here; load only hands the unit a listener. Each of its five callbacks
        // passes this wrapper rather than the unit, so the caller gets back the InterstitialAd it
        // holds.
        unit.setListener2(new AdEventListener() {
            @Override
            public void onAdClicked2(AdUnitBase ad) {
                listener.onClick(AdUnitInterstitialAd.this);
            }

            @Override
            public void onAdClosed(AdUnitBase ad) {
                listener.onDismiss(AdUnitInterstitialAd.this);
            }

            @Override
            public void onAdLoadFailed(AdUnitBase ad) {
                listener.onFailure(AdUnitInterstitialAd.this);
            }

            @Override
            public void onAdLoaded2(AdUnitBase ad) {
                listener.onSuccess(AdUnitInterstitialAd.this);
            }

            @Override
            public void onAdShown(AdUnitBase ad, String adProvider, String style) {
                // Provider and style strings pass through unchanged.
                listener.onShow(AdUnitInterstitialAd.this, adProvider, style);
            }
        });
    }

    @Override
    public boolean show() {
        return unit.isReady();
    }

    @Override
    public String getDescription() {
        return unit.getDescription();
    }

    @Override
    public String getID() {
        // The unit's tag serves as the ID.
        return unit.getTag();
    }

    @Override
    public ADProvider getProvider() {
        // Only three platforms are mapped by name. Any other value, including null (the checks use
        // ==, so nothing is dereferenced), reports as ADP_ADMOB.
        AdBase.AdPlatform platform = unit.getAdType();
        if (platform == AdBase.AdPlatform.ADP_SELF) {
            return ADProvider.ADP_SELF;
        } else if (platform == AdBase.AdPlatform.ADP_MAX) {
            return ADProvider.ADP_MAX;
        } else if (platform == AdBase.AdPlatform.ADP_APPLOVIN) {
            return ADProvider.ADP_APPLOVIN;
        }
        return ADProvider.ADP_ADMOB;
    }
}
