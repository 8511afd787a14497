/*
 * Stand-in for the AppLovin SDK (not served here): outcome of a load.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
