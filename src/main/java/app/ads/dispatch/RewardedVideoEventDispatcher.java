/*
 * Forwards rewarded video events to an IronSource RewardedVideoSmashListener through static
 * helpers, one per listener callback. Init, load and show failures carry an IronSourceError
 * straight through. Playback events (opened, started, visible, ended, rewarded, closed) and
 * availability changes map one-to-one to the listener, and nothing is buffered or reordered. The
 * listener therefore sees events in exactly the order callers invoke these helpers.
 */
package app.ads.dispatch;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;

import java.util.Map;

/**
 * Abstract with only static members, so it is called through the class name and never
 * instantiated.
 */
public abstract class RewardedVideoEventDispatcher {
    /**
     * A null listener throws NullPointerException here, and likewise in every method below.
     */
    public static void dispatchRewardedVideoAdClicked(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdClicked();
    }

    public static void dispatchRewardedVideoAdClosed(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdClosed();
    }

    public static void dispatchRewardedVideoAdEnded(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdEnded();
    }

    public static void dispatchRewardedVideoAdOpened(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdOpened();
    }

    /**
     * Rewarded is separate from ended and closed, so a reward reaches the listener only when this
     * helper is called.
     */
    public static void dispatchRewardedVideoAdRewarded(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdRewarded();
    }

    public static void dispatchRewardedVideoAdShowFailed(RewardedVideoSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onRewardedVideoAdShowFailed(ironSourceError);
    }

    public static void dispatchRewardedVideoAdStarted(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdStarted();
    }

    public static void dispatchRewardedVideoAdVisible(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdVisible();
    }

    /**
     * The boolean is passed through as given, so false reports that the video has become
     * unavailable.
     */
    public static void dispatchRewardedVideoAvailabilityChanged(RewardedVideoSmashListener listener, boolean available, Map map) {
        listener.onRewardedVideoAvailabilityChanged(available);
    }

    public static void dispatchRewardedVideoInitFailed(RewardedVideoSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onRewardedVideoInitFailed(ironSourceError);
    }

    public static void dispatchRewardedVideoInitSuccess(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoInitSuccess();
    }

    /**
     * Load failures and show failures go to separate callbacks, matching the separate load-success
     * helper further down.
     */
    public static void dispatchRewardedVideoLoadFailed(RewardedVideoSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onRewardedVideoLoadFailed(ironSourceError);
    }

    public static void dispatchRewardedVideoLoadSuccess(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoLoadSuccess();
    }
}
