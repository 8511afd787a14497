package com.utility.ad.rewarded;

/**
 * The events of com.utility.ad.AdManager's rewarded ad, as RewardAdHelper hears them.
 */
public abstract class RewardedAdListener {
    public abstract void onDismiss(RewardedAd rewardedAd);

    public abstract void onFailure(RewardedAd rewardedAd);

    public abstract void onFinishWithReward(RewardedAd rewardedAd);

    public abstract void onShow(RewardedAd rewardedAd, String s, String s1);

    public abstract void onSuccess(RewardedAd rewardedAd);

    public abstract void onClick(RewardedAd ad);
}
