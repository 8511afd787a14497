/*
 * Stand-in for Google Mobile Ads (not served here): the ad source that filled an ad.
 */
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    public String getAdSourceName() {
        return "stand-in";
    }
}
