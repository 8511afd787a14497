/*
 * Stand-in for the com.utility.ad mediation library's rewarded-ad listener (no ad SDK is served
 * here): the callbacks RewardAdHelper implements.
 */
package com.utility.ad.rewarded;

public abstract class RewardedAdListener {
    public abstract void onDismiss(RewardedAd rewardedAd);

    public abstract void onFailure(RewardedAd rewardedAd);

    public abstract void onFinishWithReward(RewardedAd rewardedAd);

    public abstract void onShow(RewardedAd rewardedAd, String s, String s1);

    public abstract void onSuccess(RewardedAd rewardedAd);

    public abstract void onClick(RewardedAd ad);
}
