/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): the listener of an interstitial ad load.
 */
package com.unity3d.scar.adapter.common;

public interface ScarInterstitialListener {
}
