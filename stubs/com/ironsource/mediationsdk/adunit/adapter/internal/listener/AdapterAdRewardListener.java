/*
 * Stand-in for the ironSource mediation SDK (not served here): the listener for an ad adapter's reward event.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

public interface AdapterAdRewardListener {
    void onAdRewarded();
}
