/*
 * Wraps one Vungle placement as a RetryInterAd. loadAd2 asks the SDK to load, isReady2 asks it
 * whether the placement can play, and isReady plays the ad once RetryInterAd reports it loaded.
 * Load results come back through loadCallback and playback events through playCallback, and each
 * is forwarded to RetryInterAd together with this ad.
 */
package com.utility.ad.vungle;

import ad.priority.AdEventLogger;
import dordalix.AdBase.AdPlatform;
import dordalix.RetryInterAd;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Vungle interstitial of one placement. A load asked for before the SDK has started is held, and
 * VungleAdParser replays it through reload once the start succeeds.
 */
public class VungleInterstitialAd extends RetryInterAd {
    private final String placementId;
    /**
     * Set by loadAd2 while the SDK is not yet initialised. reload clears it before starting the
     * load again, so each held request is replayed once.
     */
    private boolean loadPending = false;

    private final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            onAdLoaded2(VungleInterstitialAd.this);
        }

        @Override
        public void onError(String id, VungleException exception) {
            onAdLoadFailed(VungleInterstitialAd.this);
        }
    };

    private final PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {
            onAdShown(VungleInterstitialAd.this, "vungle", placementId);
        }

        @Override
        public void onAdClick(String id) {
            onAdClicked2(VungleInterstitialAd.this);
        }

        // Vungle's rewarded event has no counterpart for an interstitial, so it is dropped.
        @Override
        public void onAdRewarded(String id) {
        }

        @Override
        public void onAdEnd(String id) {
            onAdClosed(VungleInterstitialAd.this);
        }
    };

    VungleInterstitialAd(String appId, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Starts the load that was held until the SDK start; does nothing when none was.
     */
    void reload() {
        if (loadPending) {
            loadPending = false;
            startLoad();
        }
    }

    @Override
    public AdPlatform getAdType() {
        return AdPlatform.ADP_VUNGLE;
    }

    @Override
    public String getTag() {
        return placementId;
    }

    @Override
    public String getDescription() {
        return "vungle";
    }

    @Override
    public String getNetworkName() {
        return "vungle";
    }

    @Override
    protected boolean isReady2() {
        return Vungle.canPlayAd(placementId);
    }

    @Override
    protected void loadAd2() {
        // With the SDK not started, the request is only remembered; nothing is sent and nothing is
        // logged.
        if (!Vungle.isInitialized()) {
            loadPending = true;
            return;
        }
        Vungle.loadAd(placementId, loadCallback);
        // Logged only when the SDK load was actually issued, not when it was held.
        AdEventLogger.interAdRequest(getTag(), state);
    }

    @Override
    public boolean isReady() {
        // Returns false without touching the SDK when nothing is loaded. Otherwise it starts
        // playback with a default AdConfig and returns true, so a true result means playback was
        // asked for.
        if (!isLoaded()) {
            return false;
        }
        Vungle.playAd(placementId, new AdConfig(), playCallback);
        return true;
    }
}
