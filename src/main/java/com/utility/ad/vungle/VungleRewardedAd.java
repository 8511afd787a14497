package com.utility.ad.vungle;

import ad.priority.AdEventLogger;
import app.reward.retry.RetryingRewardAd;
import dordalix.AdBase.AdPlatform;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Vungle rewarded ad of one placement. A load asked for before the SDK has started is held, and
 * VungleAdParser replays it through reloadAd once the start succeeds. RetryingRewardAd's
 * callbacks are named out of step, as in the other networks' rewarded ads: onRewardAdClosed
 * reports a load, onRewardAdLoadStart a failure, onRewardAdFailed the display, onRewardAdShown a
 * click and onRewardAdLoaded the close.
 */
public class VungleRewardedAd extends RetryingRewardAd {
    private final String placementId;
    private boolean loadPending = false;

    private final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            onRewardAdClosed(VungleRewardedAd.this);
        }

        @Override
        public void onError(String id, VungleException exception) {
            onRewardAdLoadStart(VungleRewardedAd.this);
        }
    };

    private final PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {
            onRewardAdFailed(VungleRewardedAd.this, "vungle", placementId);
        }

        @Override
        public void onAdClick(String id) {
            onRewardAdShown(VungleRewardedAd.this);
        }

        @Override
        public void onAdRewarded(String id) {
            onRewardEarned(VungleRewardedAd.this);
        }

        @Override
        public void onAdEnd(String id) {
            onRewardAdLoaded(VungleRewardedAd.this);
        }
    };

    VungleRewardedAd(String appId, String placementId) {
        this.placementId = placementId;
    }

    String getPlacementId() {
        return placementId;
    }

    /**
     * Starts the load that was held until the SDK start; does nothing when none was.
     */
    void reloadAd() {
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
    protected boolean isLoadCapped() {
        return Vungle.canPlayAd(placementId);
    }

    @Override
    protected void loadAd() {
        if (!Vungle.isInitialized()) {
            loadPending = true;
            return;
        }
        Vungle.loadAd(placementId, loadCallback);
        AdEventLogger.rewardedAdRequest(getTag(), adSource);
    }

    @Override
    public boolean isAdReady() {
        if (!isLoaded()) {
            return false;
        }
        Vungle.playAd(placementId, new AdConfig(), playCallback);
        return true;
    }
}
