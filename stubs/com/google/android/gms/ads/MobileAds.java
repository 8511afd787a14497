/*
 * Stand-in for Google Mobile Ads (not served here): the SDK entry point, reporting its version.
 */
package com.google.android.gms.ads;

public class MobileAds {
    public static VersionInfo getVersion() {
        return new VersionInfo();
    }
}
