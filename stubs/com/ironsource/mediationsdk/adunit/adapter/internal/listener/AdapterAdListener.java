/*
 * Stand-in for the ironSource mediation SDK (not served here): the listener for an ad adapter's load and show events.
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
