/*
 * Wraps a reward ad's loading with timed retries and a load timeout, passing each callback on to
 * an outer RewardAdListener and logging events along the way. setListener starts the first load,
 * and startLoad marks loadPending and calls the subclass's loadAd. Each onRewardAdLoadStart arms a
 * single 30-second retry timer. isLoaded and onNetworkChanged restart or cancel loading, based on
 * loadFailed, loadPending, the timer fields and loadStartTime.
 */
package app.reward.retry;

import dordalix.AdBase;
import ad.priority.AdEventLogger;
import lorveno.AdManager;

import android.os.Handler;

public abstract class RetryingRewardAd extends RewardAdBase implements RewardAdListener {
    protected RewardAdListener listener;
    /**
     * Set once the retry budget is used up; a later isLoaded or onNetworkChanged call clears it
     * and loads again.
     */
    private boolean loadFailed;
    private int retryCount;
    private int maxRetries;
    /**
     * True from startLoad until onRewardAdLoadStart or onRewardAdClosed clears it.
     */
    private boolean loadPending;
    private long loadStartTime;
    /**
     * retryHandler and retryRunnable are non-null only while a retry timer is pending; both are
     * cleared when the timer fires or is cancelled.
     */
    private Handler retryHandler;
    private Runnable retryRunnable;

    public RetryingRewardAd() {
        this.maxRetries = 3;
        this.retryCount = 0;
        this.loadPending = false;
        this.loadStartTime = 0L;
    }

    @Override
    public final void setListener(RewardAdListener listener) {
        // Setting the listener also resets the retry budget and starts loading, so no separate
        // load call is needed after wiring.
        this.listener = listener;
        this.resetRetryState();
        this.startLoad();
    }

    @Override
    public void onNetworkChanged() {
        if (isLoadCapped()) return;
        // When no failure is recorded and work is in flight, a pending retry timer is cancelled
        // and replaced by an immediate load. If only a load is pending with no timer, the method
        // returns without reloading.
        if (!loadFailed && (loadPending || retryHandler != null)) {
            if (retryHandler == null) return;
            if (retryRunnable == null) return;
            retryHandler.removeCallbacks(retryRunnable);
            retryHandler = null;
            retryRunnable = null;
        }
        resetRetryState();
        startLoad();
        AdEventLogger.manuallyRetryLoading(getTag(), adSource, "NetworkChange");
    }

    @Override
    public final boolean isReadyFor(AdBase.AdPlatform ignoredPlatform) {
        // Reports not ready when this ad's type equals the platform passed in; otherwise it defers
        // to isAdReady.
        if (this.getAdType() == ignoredPlatform) return false;
        return this.isAdReady();
    }

    public final void startLoad() {
        this.loadPending = true;
        this.loadAd();
    }

    public void onRewardAdLoadStart(RewardAdBase ad) {
        AdEventLogger.rewardedAdFailed(getTag(), adSource, ad.getPriority(), ad.getNetworkName());
        try {
            if (retryHandler == null) {
                // new Handler() binds to the calling thread's Looper, so the retry runnable runs
                // on the thread that delivered this callback. If that thread has no Looper, the
                // catch below logs the error and no retry is armed.
                retryHandler = new Handler();
                retryRunnable = new Runnable() {
                    public void run() {
                        retryRunnable = null;
                        // With maxRetries 3, each timer expiry while retryCount is 0, 1 or 2
                        // starts another load. The expiry after the third retry sets loadFailed
                        // and resets the count, which stops further retries.
                        if (!loadFailed) {
                            String debugMsg;
                            if (retryCount < maxRetries) {
                                retryCount++;
                                startLoad();
                                debugMsg = String.format("RewardAD retry load %d times, desc %s", retryCount, RetryingRewardAd.this.getDescription());
                            } else {
                                retryCount = 0;
                                loadFailed = true;
                                debugMsg = String.format("RewardAD retry load final, desc %s", RetryingRewardAd.this.getDescription());
                            }
                            AdEventLogger.logDebug(debugMsg);
                        }

                        // Clearing retryHandler lets the next onRewardAdLoadStart arm a fresh
                        // timer.
                        retryHandler = null;
                    }
                };
                retryHandler.postDelayed(retryRunnable, 30000L);
            }
        } catch (Exception e) {
            AdEventLogger.configUtilityCrash("RewardAdRetry", e);
        }

        loadPending = false;
        // loadStartTime feeds both the elapsed time logged in onRewardAdFailed and the two-minute
        // check in isLoaded.
        loadStartTime = System.currentTimeMillis();
        if (listener != null) listener.onRewardAdLoadStart(ad);
    }

    public void onRewardAdLoaded(RewardAdBase ad) {
        // Begins the next load before notifying the listener.
        startLoad();
        if (listener != null) listener.onRewardAdLoaded(ad);
    }

    public void onRewardAdFailed(RewardAdBase ad, String errorName, String errorMsg) {
        if (listener != null) listener.onRewardAdFailed(ad, errorName, errorMsg);
        AdEventLogger.rewardedAdImpression(getTag(), this.adSource, AdManager.bannerSizeFixed);
        // Elapsed time is measured from the last load start or close; it stays 0-based until one
        // of those has run.
        long delta = System.currentTimeMillis() - loadStartTime;
        AdEventLogger.logFullScreenAdShowTimeElapse(getTag(), this.adSource, null, delta);
    }

    public void onRewardAdShown(RewardAdBase ad) {
        if (listener != null) listener.onRewardAdShown(ad);
        AdEventLogger.rewardedAdClick(getTag(), this.adSource, AdManager.bannerSizeFixed);
    }

    public void onRewardAdClosed(RewardAdBase ad) {
        loadPending = false;
        loadStartTime = System.currentTimeMillis();
        if (listener != null) listener.onRewardAdClosed(ad);
        // A close clears failure and retry state, so the next load gets a full retry budget.
        loadFailed = false;
        retryCount = 0;
        AdEventLogger.rewardedAdSuccess(getTag(), adSource);
    }

    public void onRewardEarned(RewardAdBase ad) {
        if (listener != null) listener.onRewardEarned(ad);
    }

    // 核心查询方法
    @Override
    public final boolean isLoaded() {
        // Returns true only when isLoadCapped is true; on every other path it returns false and
        // serves to restart or time out loading.
        if (isLoadCapped()) return true;

        if (loadFailed) {
            resetRetryState();
            startLoad();
        } else if (!loadPending && retryHandler == null) {
            resetRetryState();
            startLoad();
            AdEventLogger.manuallyRetryLoading(getTag(), adSource, "isLoaded");
        } else if (loadStartTime > 0L) {
            long elapsed = System.currentTimeMillis() - loadStartTime;
            AdEventLogger.fullScreenAdLastTryTime(getTag(), adSource, "isLoaded", elapsed);
            // For example, a loadStartTime 150 s ago gives 150000 / 1000 = 150 > 120, so a pending
            // retry timer is cancelled and a load starts at once. Without a pending timer nothing
            // happens.
            if (elapsed / 1000L > 120) { // 2分钟超时
                if (retryHandler != null && retryRunnable != null) {
                    retryHandler.removeCallbacks(retryRunnable);
                    retryHandler = null;
                    retryRunnable = null;
                    startLoad();
                    AdEventLogger.manuallyRetryLoading(getTag(), adSource, "LoadTimeout");
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isReadyForPlacement(AdBase.AdPlatform ignoredPlatform) {
        // Same platform exclusion as isReadyFor, but it goes through isLoaded, so it can also
        // trigger reloads.
        if (this.getAdType() == ignoredPlatform) return false;
        return this.isLoaded();
    }

    protected abstract void loadAd();

    protected abstract boolean isLoadCapped();

    /**
     * Clears only the counters; any pending retry timer is left in place.
     */
    private void resetRetryState() {
        this.loadFailed = false;
        this.retryCount = 0;
    }
}
