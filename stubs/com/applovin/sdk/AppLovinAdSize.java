/*
 * Stand-in for the AppLovin SDK (not served here): the size asked of the ad service.
 */
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
