/*
 * Stand-in for the Fyber (DT Exchange / Inneractive) SDK, not served here: hears that a rewarded
 * ad earned its reward.
 */
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot spot);
}
