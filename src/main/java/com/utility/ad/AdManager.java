package com.utility.ad;

import app.reward.retry.RewardAdBase;
import app.reward.retry.RewardAdListener;

import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;

/**
 * The rewarded-ad calls of RewardAdHelper and RewardAdManager, served by the ad layer's
 * "_rewarded" ad (lorveno.AdManager): loadRewardAd builds it and hears its events, showReward
 * shows it.
 */
public class AdManager {
    private static final RewardedAd rewardedAd = new RewardedAd();

    /**
     * RewardAdListener is told as ads.reward.MaxRewardAd tells it: onRewardAdClosed reports a
     * load, onRewardAdLoadStart a failed load, onRewardAdFailed a show, onRewardAdShown a click
     * and onRewardAdLoaded a close.
     */
    public static void loadRewardAd(final RewardedAdListener listener) {
        lorveno.AdManager.showRewardedAd(new RewardAdListener() {
            @Override
            public void onRewardAdLoadStart(RewardAdBase ad) {
                listener.onFailure(rewardedAd);
            }

            @Override
            public void onRewardAdLoaded(RewardAdBase ad) {
                listener.onDismiss(rewardedAd);
            }

            @Override
            public void onRewardAdFailed(RewardAdBase ad, String network, String unitId) {
                listener.onShow(rewardedAd, network, unitId);
            }

            @Override
            public void onRewardAdShown(RewardAdBase ad) {
                listener.onClick(rewardedAd);
            }

            @Override
            public void onRewardAdClosed(RewardAdBase ad) {
                listener.onSuccess(rewardedAd);
            }

            @Override
            public void onRewardEarned(RewardAdBase ad) {
                listener.onFinishWithReward(rewardedAd);
            }
        });
    }

    public static boolean isRewardAdLoaded() {
        return lorveno.AdManager.isRewardedAdReady();
    }

    /** Shows the ad when one is loaded (the ad layer's isRewardedAdLoaded shows it). */
    public static boolean showReward() {
        return lorveno.AdManager.isRewardedAdLoaded();
    }
}
