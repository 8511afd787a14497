/*
 * Stand-in for the IronSource SDK (not served here): only the members the app's ad code calls.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public interface AdapterAdListener {
    void onAdClicked();
    void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage);
    void onAdLoadSuccess();
    void onAdOpened();
    void onAdShowFailed(int errorCode, String errorMessage);
}
