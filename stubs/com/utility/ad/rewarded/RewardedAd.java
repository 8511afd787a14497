/*
 * Stand-in for the com.utility.ad mediation library's rewarded ad (no ad SDK is served here).
 */
package com.utility.ad.rewarded;

public class RewardedAd {
    @Override
    public String toString() {
        return "RewardedAd(stand-in)";
    }
}
