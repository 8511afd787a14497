/*
 * Forwards interstitial lifecycle events to an IronSource InterstitialSmashListener through static
 * helpers, one per listener callback. Errors for init, load and show failures are passed through
 * unchanged. Success events such as ready, opened, show succeeded, visible and closed go to their
 * no-argument callbacks.
 */
package app.ads.dispatch;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;

import java.util.Map;

/**
 * Abstract with only static members, so callers use the class name and never create an instance.
 */
public abstract class InterstitialEventDispatcher {
    /**
     * A null listener throws NullPointerException here, and likewise in every method below.
     */
    public static void dispatchInterstitialAdClicked(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdClicked();
    }

    public static void dispatchInterstitialAdClosed(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdClosed();
    }

    /**
     * Load failures and show failures go to separate callbacks, so picking the wrong helper
     * reports the wrong stage to the listener.
     */
    public static void dispatchInterstitialAdLoadFailed(InterstitialSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onInterstitialAdLoadFailed(ironSourceError);
    }

    public static void dispatchInterstitialAdOpened(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdOpened();
    }

    public static void dispatchInterstitialAdReady(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdReady();
    }

    public static void dispatchInterstitialAdShowFailed(InterstitialSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onInterstitialAdShowFailed(ironSourceError);
    }

    public static void dispatchInterstitialAdShowSucceeded(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdShowSucceeded();
    }

    /**
     * Visible is its own callback, separate from opened and show succeeded, and each is forwarded
     * only when its helper is called.
     */
    public static void dispatchInterstitialAdVisible(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdVisible();
    }

    public static void dispatchInterstitialInitFailed(InterstitialSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onInterstitialInitFailed(ironSourceError);
    }

    public static void dispatchInterstitialInitSuccess(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialInitSuccess();
    }
}
