/*
 * Stand-in for Google Mobile Ads (not served here): the format a signal is generated for.
 */
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    UNKNOWN
}
