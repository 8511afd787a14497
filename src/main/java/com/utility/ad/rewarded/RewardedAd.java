package com.utility.ad.rewarded;

/**
 * The rewarded ad that com.utility.ad.AdManager hands to its RewardedAdListener.
 */
public class RewardedAd {
    @Override
    public String toString() {
        return "RewardedAd";
    }
}
