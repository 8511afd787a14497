/*
 * Stand-in for the AppLovin SDK (not served here): an ad came on screen or went.
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
