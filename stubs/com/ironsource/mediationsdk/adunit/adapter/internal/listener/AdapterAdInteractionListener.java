/*
 * Stand-in for the IronSource SDK (not served here): only the members the app's ad code calls.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

public interface AdapterAdInteractionListener {
    void onAdClosed();
    void onAdEnded();
    void onAdStarted();
    void onAdVisible();
}
