/*
 * Stand-in for the AppLovin SDK (not served here): every request is filled, called back on the
 * main looper.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        loadNextAdForZoneId(null, listener);
    }

    public void loadNextAdForZoneId(String zoneId, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adReceived(new AppLovinAd());
            }
        });
    }
}
