/*
 * Stand-in for the ironSource mediation SDK (not served here): the listener for an ad adapter's interaction events.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

public interface AdapterAdInteractionListener {
    void onAdClosed();

    void onAdEnded();

    void onAdStarted();

    void onAdVisible();
}
