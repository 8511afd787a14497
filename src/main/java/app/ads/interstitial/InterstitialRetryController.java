/*
 * Wraps a full-screen ad unit with load tracking and timed retries. Subclasses supply performLoad
 * and isLoadBlocked, and this class starts every load through beginLoad and reacts to the ad's
 * callbacks before forwarding them to an optional listener. setListener2 starts the first load,
 * onAdLoaded2 arms a 30-second Handler retry and onAdLoadFailed reloads at once. isLoaded and
 * reset restart loading when the unit is idle, its retries are exhausted or a retry has waited too
 * long. The fields loadInProgress, retryHandler, retryRunnable, retryCount and retryExhausted
 * together hold this state without synchronization, and the runnable runs on the Looper of the
 * thread that armed it.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.os.Handler;

import dordalix.AdEventListener;
import dordalix.AdUnitBase;
import ad.priority.AdEventLogger;
import lorveno.AdManager;

/**
 * Full screen ad with retry config for it
 */
public abstract class InterstitialRetryController extends InterstitialBase implements AdEventListener {

    protected AdEventListener listener;
    /**
     * The retry runnable reloads only while retryCount is below this value, so with 3 the fourth
     * run sets retryExhausted instead of loading.
     */
    private int maxRetries = 3;
    private int retryCount = 0;
    /**
     * Starts true, so a scheduled retry keeps postponing itself in 30-second steps until
     * onActivityResumed has been seen.
     */
    private boolean paused = true;
    private boolean loadInProgress = false;
    private boolean retryExhausted;
    private Handler retryHandler;
    private Runnable retryRunnable;
    /**
     * Holds the time the last load completed or the ad closed, not the time beginLoad ran. It
     * stays 0 until then, which makes isLoaded skip its elapsed-time check.
     */
    private long loadStartTime = 0;

    private void resetRetryState() {
        retryExhausted = false;
        retryCount = 0;
    }

    protected abstract void performLoad();
    protected abstract boolean isLoadBlocked();

    @Override
    public void reset() {
        boolean hasPending;
        if (isLoadBlocked()) {
            return;
        }
        // True when the unit is idle or its retries are exhausted; otherwise either a load is
        // running or a retry is waiting.
        hasPending = retryExhausted || (!loadInProgress && retryHandler == null);
        if (!hasPending) {
            // If a load is running and no retry is scheduled, that load is left alone instead of
            // starting a second one.
            if (retryHandler == null || retryRunnable == null) {
                return;
            }
            // The scheduled retry is cancelled so it cannot fire after the fresh load below.
            retryHandler.removeCallbacks(retryRunnable);
            retryHandler = null;
            retryRunnable = null;
        }
        resetRetryState();
        beginLoad();
        AdEventLogger.manuallyRetryLoading(getTag(), state, "NetworkChange");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        paused = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        paused = false;
    }

    public final void beginLoad() {
        // The flag is set before performLoad so that a callback arriving synchronously from it,
        // which clears the flag, is not overwritten afterwards.
        loadInProgress = true;
        performLoad();
    }

    @Override
    public void onAdShown(AdUnitBase adUnitBase, String adSource, String adDetail) {
        if (listener != null) {
            listener.onAdShown(adUnitBase, adSource, adDetail);
        }
        AdEventLogger.logDebug(String.format("Interad %d show", adUnitBase.hashCode()));
        AdEventLogger.openAdImpression(getTag(), state, AdManager.bannerSizeCustom);
        // Measures the time from load completion (or the last close) to the show.
        long durationMs = System.currentTimeMillis() - this.loadStartTime;
        AdEventLogger.logFullScreenAdShowTimeElapse(getTag(), state, null, durationMs);
    }

    @Override
    public void onAdLoaded2(AdUnitBase adUnitBase) {
        AdEventLogger.openAdFailed(getTag(), state);
        try {
            // Schedule a reload every 30 s, at most maxRetries times; waits while paused
            if (retryHandler == null) {
                // new Handler() binds to the calling thread's Looper and throws if the thread has
                // none. That exception lands in the catch below, and no retry is armed.
                retryHandler = new Handler();
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // retryRunnable is cleared first so that a non-null value means a run is
                        // still queued; the paused branch restores it.
                        retryRunnable = null;
                        if (retryExhausted) {
                            retryHandler = null;
                        }
                        else {
                            if (paused) {
                                retryRunnable = this;
                                retryHandler.postDelayed(this, 30*1000);
                                AdEventLogger.logDebug(String.format("OpensAD paused and don't retry load %d",
                                        InterstitialRetryController.this.hashCode()));
                            }
                            else {
                                String desc;
                                // Each run is armed by a separate onAdLoaded2, so with maxRetries
                                // 3 the count goes 1, 2 and 3 over three runs, and the fourth run
                                // marks the retries exhausted.
                                if (retryCount < maxRetries) {
                                    retryCount += 1;
                                    beginLoad();
                                    desc = String.format("InterAD retry load %d times, desc %s", retryCount, getDescription());
                                } else {
                                    retryCount = 0;
                                    retryExhausted = true;
                                    desc = String.format("InterAD retry load final, desc %s", getDescription());
                                }
                                AdEventLogger.logDebug(desc);
                                retryHandler = null;
                            }
                        }
                    }
                };
                retryHandler.postDelayed(retryRunnable, 30*1000);
            }
        }
        catch (Exception error) {
            AdEventLogger.configUtilityCrash("InterAdRetry", error);
        }
        // These lines run even if scheduling failed, so the load is still marked finished and
        // timed from now.
        loadInProgress = false;
        loadStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdLoaded2(adUnitBase);
        }
    }

    @Override
    public void onAdClicked2(AdUnitBase adUnitBase) {
        if (listener != null) {
            listener.onAdClicked2(adUnitBase);
        }
        AdEventLogger.openAdClick(getTag(), state, AdManager.bannerSizeCustom);
    }

    @Override
    public void onAdClosed(AdUnitBase adUnitBase) {
        // Closing restarts the retry cycle but leaves any already scheduled retry in place.
        loadInProgress = false;
        loadStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdClosed(adUnitBase);
        }
        retryExhausted = false;
        retryCount = 0;
        AdEventLogger.openAdSuccess(getTag(), state);
    }

    @Override
    public void onAdLoadFailed(AdUnitBase adUnitBase) {
        // Reloads at once with no delay and without counting a retry, so loadInProgress stays
        // true.
        beginLoad();
        if (listener != null) {
            listener.onAdLoadFailed(adUnitBase);
        }
    }

    @Override
    public final boolean isLoaded() {
        // When loading is blocked, this reports ready without touching any load state.
        if(isLoadBlocked()){
            return true;
        }
        else {
            if (retryExhausted) {
                resetRetryState();
                beginLoad();
            }
            else if (loadInProgress || retryHandler != null) {
                if (loadStartTime > 0) {
                    // Example: loaded at T and asked at T+130 s gives durationMs 130000, and 130 >
                    // 120, so a scheduled retry is dropped and a load starts. At T+120.9 s the
                    // integer division gives 120 and nothing changes. A running load with no
                    // scheduled retry is never interrupted here.
                    long durationMs = System.currentTimeMillis() - loadStartTime;
                    AdEventLogger.fullScreenAdLastTryTime(getTag(), state, "isLoaded", durationMs);
                    // A retry pending for over two minutes is cancelled and the ad reloaded at once
                    if (durationMs/1000 > 2*60) {
                        if (retryHandler != null && retryRunnable != null) {
                            retryHandler.removeCallbacks(retryRunnable);
                            retryHandler = null;
                            retryRunnable = null;
                            beginLoad();
                            AdEventLogger.manuallyRetryLoading(getTag(), state, "LoadTimeout");
                        }
                    }
                }
            }
            else {
                // Neither loading nor waiting for a retry: start a new load
                resetRetryState();
                beginLoad();
                AdEventLogger.manuallyRetryLoading(getTag(), state, "isLoaded");
            }

            // Every unblocked path returns false whatever the load state; the branches above only
            // start or restart loading as a side effect.
            return false;
        }
    }

    @Override
    public final void setListener2(AdEventListener listener) {
        // Registering a listener starts a load with a fresh retry count, and each later call
        // restarts loading the same way.
        this.listener = listener;
        resetRetryState();
        beginLoad();
    }

}
