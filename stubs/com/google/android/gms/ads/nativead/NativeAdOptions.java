/*
 * Stand-in for Google Mobile Ads (not served here): native ad options carry nothing.
 */
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
