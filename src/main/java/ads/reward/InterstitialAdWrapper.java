/*
 * Keeps one AppLovin MAX interstitial unit loaded for the ad framework and forwards its clicks,
 * impressions, closes and paid revenue. Loads start in reloadAd, and MAX callbacks report the
 * result: a success clears the failure count, while a failure queues a retry whose delay doubles
 * with each failure. Showing the ad, or failing to show it, triggers the next load straight away.
 * isLoaded also acts as a watchdog. The first load waits until both AppLovin and the APS
 * interstitial report ready, and reloadIfPending runs it later if setListener2 came too early.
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
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.utility.ad.applovin.MaxMediationAdParser;

import java.util.concurrent.TimeUnit;

import lorveno.AdManager;
import dordalix.AdEventListener;
import dordalix.AdUnitBase;
import ad.priority.AdEventLogger;
import dordalix.AdBase;
import adcommon.RevenueTracker;

public class InterstitialAdWrapper extends AdUnitBase implements AdController {

    private MaxInterstitialAd ad;
    private MaxAdListener adListener;
    private String adUnitId;
    /**
     * Null until setListener2 runs; loads can already be under way by then because isLoaded may
     * start one, so every callback checks it.
     */
    protected AdEventListener listener;
    /**
     * Marks a load deferred by setListener2; while it is set, isLoaded holds off and
     * reloadIfPending performs the load.
     */
    private boolean reloadPending = false;
    private boolean mediationReady = false;
    /**
     * Set by reloadAd and cleared by either load callback; isLoaded starts nothing while it is
     * true.
     */
    private boolean loading = false;
    private double revenue;
    /**
     * A non-null retryHandler means a backoff retry is queued; the Runnable nulls both fields when
     * it fires.
     */
    private Handler retryHandler = null;
    private Runnable retryRunnable = null;

    /**
     * Set when a load succeeds or fails rather than when it is requested; the starting value of 0
     * disables the 120 s check in isLoaded.
     */
    private long loadStartTime = 0;
    private int retryCount;

    private int orientation;

    public InterstitialAdWrapper(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;

        // Create the ad
        ad = new MaxInterstitialAd(this.adUnitId);


        adListener = new MaxAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked2(InterstitialAdWrapper.this);
                }
                AdEventLogger.interAdClick(getTag(), state, AdManager.bannerSizeAdaptive);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure is handled like a close: a new load is requested first, then
                // the listener gets onAdClosed.
                reloadAd();
                AdEventLogger.interAdImpFailed(getTag(), state, AdManager.bannerSizeAdaptive);

                if (listener != null) {
                    listener.onAdClosed(InterstitialAdWrapper.this);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdShown(InterstitialAdWrapper.this, "max", getTag());
                }

                AdEventLogger.logDebug(String.format("Interad %d show", InterstitialAdWrapper.this.hashCode()));
                AdEventLogger.interAdImpression(getTag(), state, AdManager.bannerSizeAdaptive);
                // Time between the load finishing and the ad appearing on screen.
                long elapsed = System.currentTimeMillis() - loadStartTime;
                AdEventLogger.logFullScreenAdShowTimeElapse(getTag(), state, null, elapsed);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                reloadAd();

                if (listener != null) {
                    listener.onAdClosed(InterstitialAdWrapper.this);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Interstitial ad failed to load
                AdEventLogger.interAdFailed(getTag(), state);

                retryCount = retryCount + 1;
                // A retryCount of 1, 2 or 3 gives 2, 4 or 8 seconds; from the sixth failure on,
                // the exponent stays at 6 and the wait is 64 seconds.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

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

                // Clearing loading while the retry is queued still keeps isLoaded from reloading,
                // because retryHandler is non-null.
                loading = false;
                loadStartTime = System.currentTimeMillis();

                if (listener != null) {
                    listener.onAdLoadFailed(InterstitialAdWrapper.this);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                revenue = ad.getRevenue() * 1000;

                loading = false;
                loadStartTime = System.currentTimeMillis();
                // Resetting the count makes the backoff after a later failure start again at 2
                // seconds.
                retryCount = 0;

                if (listener != null) {
                    listener.onAdLoaded2(InterstitialAdWrapper.this);
                }

                AdEventLogger.interAdSuccess(getTag(), state);
            }
        };

        ad.setListener(adListener);

        ad.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Only this Adjust report depends on isAttributionPaid; the listener, logger and
                // tracker calls below always run.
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

                // Revenue reaches RevenueTracker in micro-units as a truncated long, so 0.5
                // becomes 500000.
                double revenueMicro = ad.getRevenue() * 1000000;
                AdEventLogger.revenuePaid(ad.getFormat().getLabel(), "Max", ad.getNetworkName(), ad.getAdUnitId(), ad.getRevenue());
                RevenueTracker.recordRevenue(getTag(), (long)revenueMicro);
            }
        });

        orientation = activity.getResources().getConfiguration().orientation;
    }

    /**
     * loading is set before loadAd so isLoaded cannot request again meanwhile, and revenue is
     * zeroed until onAdLoaded stores the new figure.
     */
    private void reloadAd()
    {
        loading = true;
        revenue = 0;
        ad.loadAd();
        AdEventLogger.interAdRequest(getTag(), state);
        AdEventLogger.logDebug(String.format("reload inter ad, decs: %s", getDescription()));
    }

    /**
     * Acts only when no ad is ready and a retry is queued: the retry is cancelled, the failure
     * count restarts and a load begins now, logged as NetworkChange.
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
     * Showing happens here: a loaded ad is displayed with showAd and true is returned, while a
     * false result may follow a load started inside isLoaded.
     */
    @Override
    public boolean isReady() {
        if (isLoaded()) {
            ad.showAd();
            return true;
        }
        return false;
    }

    /**
     * Forwards the key and value to the MAX interstitial as a local extra parameter.
     */
    @Override
    public void setExtraParameter(String key, Object value) {
        ad.setLocalExtraParameter(key, value);
    }

    /**
     * Performs the load that setListener2 postponed, clearing the flag so it runs only once.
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
     * Returns MAX readiness and, when the ad is not ready, nudges loading. It loads if nothing is
     * in flight, queued or pending. Otherwise, after a first outcome, it logs the time since then
     * and, once more than 120 s have passed, replaces a still-queued retry with an immediate load.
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
                    // Whole seconds by truncation: 120999 ms counts as 120 and is not over the
                    // limit.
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
     * Stores the listener, then defers the first load through reloadPending until both SDK flags
     * are set.
     */
    @Override
    public void setListener2(AdEventListener listener) {
        this.listener = listener;
        // Loading waits until AppLovin and the APS interstitial are ready
        if (!MaxMediationAdParser.ApplovinFinishInited || !MaxMediationAdParser.APSInterFinishLoad)
        {
            reloadPending = true;
            return;
        }

        // mediationReady is set only on the path that loads, so after a deferred call, a later
        // call made once both flags are set still loads.
        if (!mediationReady) {
            mediationReady = true;
            reloadAd();
        }
    }
}
