/*
 * Runs an interstitial that reloads itself: subclasses supply the readiness check and the load
 * call, while this class listens to its own events, logs them and passes them on to an outer
 * listener. A failed load schedules a delayed retry on an Android Handler. The retry waits while
 * the activity is paused and counts the reloads it performs until maxRetries marks the unit
 * exhausted. Every load goes through startLoad, which raises the loading flag that the load
 * callbacks lower. isLoaded and reset combine that flag, the pending handler and the exhaustion
 * mark to choose between starting a load, cancelling a stale timer or doing nothing.
 */
package dordalix;

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import android.app.Activity;
import android.os.Handler;

/**
 * Interstitial unit that reloads itself. It keeps at most one 30-second retry timer and allows
 * maxRetries timed reloads. After that it stays exhausted until reset, isLoaded, a load or
 * setListener2 clears the state.
 */
public abstract class RetryInterAd extends AdUnitBase implements AdEventListener {

    protected AdEventListener listener;

    private int maxRetries = 3;
    private int retryCount = 0;
    /**
     * Starts true, so a retry timer firing before the first onActivityResumed is deferred instead
     * of loading.
     */
    private boolean paused = true;
    /**
     * True from startLoad until onAdLoaded2 or onAdLoadFailed lowers it.
     */
    private boolean loading = false;
    /**
     * Set when a load succeeds or fails, not when it starts; it stays 0 until the first such
     * callback.
     */
    private long loadStartTime = 0;

    private boolean retryExhausted;
    /**
     * Non-null while a retry timer is pending or running; the runnable nulls it when it finishes.
     */
    private Handler retryHandler;
    private Runnable retryTask;

    protected abstract boolean isReady2();
    protected abstract void loadAd2();

    /**
     * Clears the counters only; a pending timer keeps running.
     */
    private void resetState()
    {
        retryExhausted = false;
        retryCount = 0;
    }

    @Override
    public void reset()
    {
        if (isReady2())
            return;

        // If a load is in flight with no timer, this returns without reloading, which avoids a
        // second concurrent load. If a timer is pending, the timer is cancelled and a fresh load
        // starts.
        if (!retryExhausted && (loading || retryHandler != null)) {
            if (retryHandler == null || retryTask == null)
                return;

            // cancel retry since we will reload the ad
            retryHandler.removeCallbacks(retryTask);

            retryHandler = null;
            retryTask = null;
        }

        resetState();            // make sure retry logic is not blocked by previous failures
        startLoad();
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

        // The retry runnable reads this flag when it fires.
        paused = false;
    }

    // call loadAd2 handler, set loading flag
    public final void startLoad()
    {
        // The flag is raised before loadAd2 so that a callback fired inside loadAd2 can lower it
        // without being overwritten.
        loading = true;
        loadAd2();
    }

    @Override
    public void onAdShown(AdUnitBase adBase, String network_tag, String network_desc)
    {
        if (listener != null)
            listener.onAdShown(adBase, network_tag, network_desc);

        AdEventLogger.logDebug(String.format("Interad %d show", adBase.hashCode()));

        AdEventLogger.interAdImpression(
                getTag(), state,
                AdManager.bannerSizeAdaptive);

        // Both values are in milliseconds: a load ending at 1000 and a show at 6000 give 5000.
        long showTime2 = System.currentTimeMillis();
        long diff_second = showTime2 - loadStartTime;
        AdEventLogger.logFullScreenAdShowTimeElapse(getTag(), state, null, diff_second);
    }

    @Override
    public void onAdLoadFailed(AdUnitBase adBase)
    {
        AdEventLogger.interAdFailed(getTag(), state);

        //start a timer to retry load ad
        try
        {
            // Only one timer exists at a time; a failure while a timer is pending just logs and
            // forwards.
            if(retryHandler == null){
                retryHandler = new Handler();

                retryTask = new Runnable(){
                    @Override
                    public void run()
                    {
                        // Cleared on entry and restored only when the task reposts itself, so
                        // cancelling elsewhere requires a non-null task.
                        retryTask = null;

                        if (retryExhausted) {
                            retryHandler = null;
                            return;         // to block loadad
                        }

                        // The same task is reposted without touching retryCount, so time spent
                        // paused consumes no retries.
                        if (paused) {
                            retryTask = this;
                            retryHandler.postDelayed(retryTask, 30000);
                            AdEventLogger.logDebug(String.format("InterAD paused and don't retry load %d", RetryInterAd.this.hashCode()));
                            return;
                        }
                        // With maxRetries 3, timer firings one to three each load, and the fourth
                        // finds the count at 3 and marks exhaustion. Each further firing needs
                        // another failed load to schedule it.
                        if(retryCount < maxRetries)
                        {
                            retryCount ++;

                            startLoad();

                            AdEventLogger.logDebug(String.format("InterAD retry load %d times, desc %s", retryCount, getDescription()));
                        }
                        else
                        {
                            // Here the flag, not the count, blocks further timed reloads until
                            // something clears it.
                            retryCount = 0;
                            retryExhausted = true;

                            AdEventLogger.logDebug(String.format("InterAD retry load final, desc %s", getDescription()));
                        }

                        // Cleared so the next onAdLoadFailed can schedule a new timer.
                        retryHandler = null;
                    }
                };

                retryHandler.postDelayed(retryTask, 30000);
            }
        }
        catch (Exception ex)
        {
            // A failure while scheduling is logged, and the loading flag and listener updates
            // below still run.
            AdEventLogger.configUtilityCrash("InterAdRetry", ex);
        }

        loading = false;
        loadStartTime = System.currentTimeMillis();

        if(listener != null) {
            listener.onAdLoadFailed(adBase);
        }
    }
    @Override
    public void onAdClicked2(AdUnitBase adBase)
    {
        if(listener != null)
            listener.onAdClicked2(adBase);

        AdEventLogger.interAdClick(
                getTag(), state,
                AdManager.bannerSizeAdaptive);
    }
    @Override
    public void onAdLoaded2(AdUnitBase adBase)
    {
        loading = false;
        loadStartTime = System.currentTimeMillis();

        if(listener != null)
            listener.onAdLoaded2(adBase);

        // Success clears the counters, so a later failure starts a fresh round of retries.
        retryExhausted = false;
        retryCount = 0;

        AdEventLogger.interAdSuccess(getTag(), state);
    }
    @Override
    public void onAdClosed(AdUnitBase adBase)
    {
        // A close reloads at once, with no delay and no retry counting.
        startLoad();

        if(listener != null)
            listener.onAdClosed(adBase);
    }
    @Override
    public final boolean isLoaded() {
        // A true result comes only from the subclass readiness check; every other path returns
        // false, possibly after starting a load.
        if (isReady2())
            return true;

        // When exhausted, the runnable has already dropped the handler, so no timer needs
        // cancelling before restarting.
        if (retryExhausted) {
            resetState();
            startLoad();
        }
        else if (!loading && (retryHandler == null)) {
            resetState();            // make sure retry logic is not blocked by previous failures
            startLoad();
            AdEventLogger.manuallyRetryLoading(getTag(), state, "isLoaded");
        }
        else if (loadStartTime > 0) {
            long diff_second = System.currentTimeMillis() - loadStartTime;
            AdEventLogger.fullScreenAdLastTryTime(getTag(), state, "isLoaded", diff_second);
            // The value is milliseconds divided by 1000, so 125000 gives 125, which passes, while
            // 120999 gives 120, which does not. The check acts only when a timer is pending; a
            // load merely in flight is left alone.
            if (diff_second / 1000 > 2 * 60) {
                // cancel retry since we will reload the ad
                if (retryHandler != null && retryTask != null) {
                    retryHandler.removeCallbacks(retryTask);
                    retryHandler = null;
                    retryTask = null;

                    startLoad();
                    AdEventLogger.manuallyRetryLoading(getTag(), state, "LoadTimeout");
                }
            }
        }
        return false;
    }
    @Override
    public final void setListener2(AdEventListener listener) {
        this.listener = listener;

        // A load always starts, even if one is already in flight, and any pending timer stays
        // scheduled.
        resetState();
        startLoad();
    }
}
