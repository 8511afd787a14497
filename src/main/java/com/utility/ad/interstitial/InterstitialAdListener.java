package com.utility.ad.interstitial;

/**
 * Events of one interstitial: loaded, failed, shown (with the network and style), clicked,
 * closed.
 */
public abstract class InterstitialAdListener {
    public abstract void onSuccess(InterstitialAd ad);

    public abstract void onFailure(InterstitialAd ad);

    public abstract void onShow(InterstitialAd ad, String adProvider, String style);

    public abstract void onClick(InterstitialAd ad);

    public abstract void onDismiss(InterstitialAd ad);
}
