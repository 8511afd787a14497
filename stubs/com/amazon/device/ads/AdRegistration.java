/*
 * Stand-in for Amazon Publisher Services (not served here): registration of the APS app id. Its
 * field "a" is only read to see that the SDK is present.
 */
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    public static int a;

    private static AdRegistration instance;

    public static AdRegistration getInstance(String appId, Context context) {
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void enableTesting(boolean enable) {
    }

    public static void enableLogging(boolean enable) {
    }
}
