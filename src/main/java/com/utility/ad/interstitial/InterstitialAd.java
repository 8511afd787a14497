package com.utility.ad.interstitial;

import com.utility.ad.common.AbstractAd;

/**
 * A full-screen ad: load reports to the listener, show returns whether it went on screen. The
 * provider forms ask only about an ad of that network.
 */
public abstract class InterstitialAd extends AbstractAd {

    public abstract boolean isLoaded();

    public abstract void load(InterstitialAdListener listener);

    public abstract boolean show();

    public boolean isLoaded(ADProvider provider) {
        return provider == getProvider() && isLoaded();
    }

    public boolean show(ADProvider provider) {
        return provider == getProvider() && show();
    }
}
