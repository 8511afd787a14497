/*
 * Stand-in for Google Mobile Ads (not served here): the SDK entry point: it starts at once and reports its version.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    public static String getVersionString() {
        return getVersion().toString();
    }

    public static VersionInfo getVersion() {
        return new VersionInfo();
    }
}
