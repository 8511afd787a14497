/*
 * Keeps one AppLovin MAX app open ad unit loaded and reports its events and revenue. reloadAd
 * marks a load in flight. The MAX listener then clears that mark, resets the backoff count on
 * success, queues a delayed retry on a Handler after a failure, and reloads once a shown ad closes
 * or fails to display. isLoaded, reset and setListener2 share the loading, retry and pending
 * fields to decide whether to load now, cut a queued retry short, or wait for AppLovin to
 * initialize.
 */
package ads.reward;

import android.app.Activity;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.utility.ad.applovin.MaxMediationAdParser;

import java.util.concurrent.TimeUnit;

import lorveno.AdManager;
import dordalix.AdEventListener;
import app.ads.interstitial.InterstitialBase;
import ad.priority.AdEventLogger;
import dordalix.AdBase;
import adcommon.RevenueTracker;

public class AppOpenAdWrapper extends InterstitialBase implements AdController {

    private MaxAppOpenAd ad;
    private MaxAdListener adListener;
    private String adUnitId;
    /**
     * Receives framework callbacks once setListener2 stores it; each MAX callback null-checks it
     * because isLoaded can start a load before any listener is set.
     */
    protected AdEventListener listener;
    /**
     * Set when setListener2 runs before AppLovin is initialized; reloadIfPending clears it and
     * loads, and while it is set isLoaded starts no load of its own.
     */
    private boolean reloadPending = false;
    private boolean mediationReady = false;
    /**
     * True from reloadAd until onAdLoaded or onAdLoadFailed runs, so isLoaded does not request a
     * second load in the meantime.
     */
    private boolean loading = false;
    private double revenue;
    /**
     * Both retry fields are non-null only while a backoff retry is queued; isLoaded reads a null
     * handler as no retry pending.
     */
    private Handler retryHandler = null;
    private Runnable retryRunnable = null;

    /**
     * Time of the last load outcome, success or failure, not of the request; while it is 0,
     * isLoaded skips its timeout check.
     */
    private long loadStartTime = 0;
    /**
     * Consecutive load failures, used as the backoff exponent; cleared by a successful load and by
     * reset.
     */
    private int retryCount;

    private int orientation;

    public AppOpenAdWrapper(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;

        // Create the ad
        ad = new MaxAppOpenAd(this.adUnitId);


        adListener = new MaxAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked2(AppOpenAdWrapper.this);
                }
                AdEventLogger.openAdClick(getTag(), state, AdManager.bannerSizeCustom);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A failed display is reported to the listener as a close, after a replacement
                // load has already been requested.
                reloadAd();
                AdEventLogger.openAdImpFailed(getTag(), state, AdManager.bannerSizeCustom);

                if (listener != null) {
                    listener.onAdClosed(AppOpenAdWrapper.this);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdShown(AppOpenAdWrapper.this, "max", getTag());
                }

                AdEventLogger.logDebug(String.format("Interad %d show", AppOpenAdWrapper.this.hashCode()));
                AdEventLogger.openAdImpression(getTag(), state, AdManager.bannerSizeCustom);
                // loadStartTime was set when the load finished, so this is how long the ad waited,
                // loaded, before it was shown.
                long elapsed = System.currentTimeMillis() - loadStartTime;
                AdEventLogger.logFullScreenAdShowTimeElapse(getTag(), state, null, elapsed);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                reloadAd();

                if (listener != null) {
                    listener.onAdClosed(AppOpenAdWrapper.this);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // App open ad failed to load
                AdEventLogger.openAdFailed(getTag(), state);

                retryCount = retryCount + 1;
                // The delay is 2 to the power of the failure count, with the exponent capped at 6:
                // the first failure waits 2 s, the third 8 s, and the sixth and later 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
                // The no-argument Handler posts to the looper of the thread running this callback,
                // so that thread must have one.
                retryHandler = new Handler();
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        retryRunnable = null;
                        reloadAd();
                        retryHandler = null;
                    }
                };
                retryHandler.postDelayed(retryRunnable, delayMillis);

                // The timestamp now marks this failure, which isLoaded uses to time how long the
                // unit has stayed unloaded.
                loading = false;
                loadStartTime = System.currentTimeMillis();

                if (listener != null) {
                    listener.onAdLoadFailed(AppOpenAdWrapper.this);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                revenue = ad.getRevenue() * 1000;

                loading = false;
                loadStartTime = System.currentTimeMillis();
                retryCount = 0;

                if (listener != null) {
                    listener.onAdLoaded2(AppOpenAdWrapper.this);
                }

                AdEventLogger.openAdSuccess(getTag(), state);
            }
        };

        ad.setListener(adListener);

        ad.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Adjust gets the revenue only when AdManager reports attribution as paid; the
                // reports below are sent either way.
                if (AdManager.isAttributionPaid()) {
                    // Send ad revenue info to Adjust
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
                    adRevenue.setRevenue(ad.getRevenue(), "USD");
                    adRevenue.setAdRevenueNetwork(ad.getNetworkName());
                    adRevenue.setAdRevenueUnit(ad.getAdUnitId());
                    adRevenue.setAdRevenuePlacement(ad.getPlacement());

                    Adjust.trackAdRevenue(adRevenue);
                }

                listener.AdEventListener eventListener = AdManager.getEventListener();
                if (eventListener != null) {
                    eventListener.reportImpressionRevenue("Max", ad.getNetworkName(), ad.getAdUnitId(), ad.getFormat().getLabel(), ad.getRevenue(), "USD");
                }

                listener.AdEventListener secondEventListener = AdManager.getSecondaryListener();
                if (secondEventListener != null) {
                    secondEventListener.reportImpressionRevenue("Max", ad.getNetworkName(), ad.getAdUnitId(), ad.getFormat().getLabel(), ad.getRevenue(), "USD");
                }

                // RevenueTracker takes whole micro-units: a revenue of 0.25 becomes 250000, and
                // the long cast drops any smaller fraction.
                double revenueMicro = ad.getRevenue() * 1000000;
                AdEventLogger.revenuePaid(ad.getFormat().getLabel(), "Max", ad.getNetworkName(), ad.getAdUnitId(), ad.getRevenue());
                RevenueTracker.recordRevenue(getTag(), (long)revenueMicro);
            }
        });

        orientation = activity.getResources().getConfiguration().orientation;
    }

    /**
     * Marking the load in flight and zeroing revenue first means isLoaded will not stack another
     * request, and getRevenue reads 0 until onAdLoaded runs.
     */
    private void reloadAd()
    {
        loading = true;
        revenue = 0;
        ad.loadAd();
        AdEventLogger.openAdRequest(getTag(), state);
        AdEventLogger.logDebug(String.format("reload open ad, decs: %s", getDescription()));
    }

    /**
     * Does nothing when an ad is ready or no retry is queued; otherwise it cancels the queued
     * retry, restarts the failure count and loads at once, logged with the reason NetworkChange.
     */
    @Override
    public void reset() {
        if (ad.isReady())
            return;

        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
            retryHandler = null;
            retryRunnable = null;
            retryCount = 0;
            reloadAd();
            AdEventLogger.manuallyRetryLoading(getTag(), state, "NetworkChange");
        }
    }

    /**
     * Despite its name, this shows the ad: when isLoaded succeeds, showAd runs before true is
     * returned, and a false result may have started a load inside isLoaded.
     */
    @Override
    public boolean isReady() {
        if (isLoaded()) {
            ad.showAd();
            return true;
        }
        return false;
    }

    @Override
    public void setExtraParameter(String key, Object value) {
    }

    /**
     * Runs the load that setListener2 deferred, clearing the flag first so it happens once; does
     * nothing when no load is pending.
     */
    @Override
    public void reloadIfPending() {

        if(reloadPending) {
            reloadPending = false;
            reloadAd();
        }
    }

    @Override
    public String getDescription() {
        return "max";
    }

    @Override
    public String getTag() {
        return adUnitId;
    }

    @Override
    public AdBase.AdPlatform getAdType() {
        return AdBase.AdPlatform.ADP_MAX;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    /**
     * Besides reporting readiness, this restarts a stalled unit. With nothing loading, queued or
     * pending, it requests a load. Otherwise, once an outcome is recorded, it logs the time since
     * then and, past 120 s with a retry still queued, swaps that retry for an immediate load.
     */
    @Override
    public boolean isLoaded() {
        boolean result = ad.isReady();
        if (!result) {
            if (loading == false && retryHandler == null && reloadPending == false) {
                reloadAd();
                AdEventLogger.manuallyRetryLoading(getTag(), state, "isLoaded");
            } else {
                if (loadStartTime > 0) {
                    long curTime = System.currentTimeMillis();
                    long elapsed = curTime - loadStartTime;
                    AdEventLogger.fullScreenAdLastTryTime(getTag(), state, "isLoaded", elapsed);
                    // Integer division truncates, so 120999 ms gives 120 and does not trigger,
                    // while 121000 ms gives 121 and does.
                    Long elaspedSecond = elapsed / 1000;
                    if (elaspedSecond > 120) {
                        if (retryHandler != null && retryRunnable != null) {
                            retryHandler.removeCallbacks(retryRunnable);
                            retryHandler = null;
                            retryRunnable = null;
                            reloadAd();
                            AdEventLogger.manuallyRetryLoading(getTag(), state, "LoadTimeout");
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Stores the listener, then starts the first load only if AppLovin is initialized. Otherwise
     * it marks the load pending for reloadIfPending and leaves mediationReady false, so a later
     * call after initialization loads too.
     */
    @Override
    public void setListener2(AdEventListener listener) {
        this.listener = listener;
        // Loading waits until AppLovin is initialized
        if (!MaxMediationAdParser.ApplovinFinishInited)
        {
            reloadPending = true;
            return;
        }
        if (!mediationReady) {
            mediationReady = true;
            reloadAd();
        }
    }
}
