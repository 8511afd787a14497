/*
 * Stand-in for the Facebook Audience Network SDK (not served here): the SDK start, which only
 * records that it happened.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
