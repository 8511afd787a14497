/*
 * Stand-in for AppLovin's privacy settings (the AppLovin SDK is not served here): keeps the consent
 * flag it is given.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }
}
