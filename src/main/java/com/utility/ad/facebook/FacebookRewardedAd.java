/*
 * Adapts one Audience Network rewarded video to the retrying rewarded base by routing each SDK
 * event to the base callback that carries its meaning. The impression is reported as the display,
 * together with the network and placement. loadAd asks the SDK again and logs the request with the
 * base's ad source. isAdReady shows the video once the base reports it loaded.
 */
package com.utility.ad.facebook;

import ad.priority.AdEventLogger;
import app.reward.retry.RetryingRewardAd;
import dordalix.AdBase.AdPlatform;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Audience Network rewarded video of one placement; the reward comes when the video completes.
 * RetryingRewardAd's callbacks are named out of step, as in the other networks' rewarded ads:
 * onRewardAdClosed reports a load, onRewardAdLoadStart a failure, onRewardAdFailed the display,
 * onRewardAdShown a click and onRewardAdLoaded the close.
 */
public class FacebookRewardedAd extends RetryingRewardAd {
    private final String placementId;
    private final RewardedVideoAd rewardedVideoAd;

    FacebookRewardedAd(Context context, String placementId) {
        this.placementId = placementId;
        rewardedVideoAd = new RewardedVideoAd(context, placementId);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                onRewardAdLoadStart(FacebookRewardedAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onRewardAdClosed(FacebookRewardedAd.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onRewardAdShown(FacebookRewardedAd.this);
            }

            // The impression, not a separate display event, is what reports the ad as on screen.
            @Override
            public void onLoggingImpression(Ad ad) {
                onRewardAdFailed(FacebookRewardedAd.this, "facebook", placementId);
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Completion is the only event here that grants the reward; a close on its own
                // does not.
                onRewardEarned(FacebookRewardedAd.this);
            }

            @Override
            public void onRewardedVideoClosed() {
                onRewardAdLoaded(FacebookRewardedAd.this);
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
    protected boolean isLoadCapped() {
        // True while the SDK holds a loaded video.
        return rewardedVideoAd.isAdLoaded();
    }

    @Override
    protected void loadAd() {
        rewardedVideoAd.loadAd();
        AdEventLogger.rewardedAdRequest(getTag(), adSource);
    }

    @Override
    public boolean isAdReady() {
        if (!isLoaded()) {
            return false;
        }
        // Returns whether the SDK accepted the show call.
        return rewardedVideoAd.show();
    }
}
