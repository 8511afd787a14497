/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): the listener of a rewarded ad load.
 */
package com.unity3d.scar.adapter.common;

public interface ScarRewardedListener {
}
