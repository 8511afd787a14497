/*
 * Stand-in for the rewarded-ad and banner-size calls of the com.utility.ad mediation library's AdManager (no ad
 * SDK is served here): the rewarded ad is loaded at once; showing it plays nothing, it is watched
 * to the end and closed, so the listener gets onShow, onFinishWithReward and onDismiss in turn.
 */
package com.utility.ad;

import android.content.res.Resources;

import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;

public class AdManager {
    private static RewardedAd rewardedAd;
    private static RewardedAdListener rewardedListener;

    public static void loadRewardAd(RewardedAdListener listener) {
        rewardedListener = listener;
        rewardedAd = new RewardedAd();
        listener.onSuccess(rewardedAd);
    }

    public static boolean isRewardAdLoaded() {
        return rewardedAd != null;
    }

    public static boolean showReward() {
        if (rewardedAd == null) {
            return false;
        }
        rewardedListener.onShow(rewardedAd, "", "");
        rewardedListener.onFinishWithReward(rewardedAd);
        rewardedListener.onDismiss(rewardedAd);
        return true;
    }

    /**
     * Height in px the layout keeps for the banner: a standard 50dp banner.
     */
    public static int getSuggestBannerAdHeight() {
        return (int) (50 * Resources.getSystem().getDisplayMetrics().density);
    }
}
