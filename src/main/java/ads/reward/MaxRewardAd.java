/*
 * Wraps one MAX rewarded ad unit around shared load state. The constructor gets the SDK instance
 * for the unit and attaches a load/display listener and a revenue listener. Every load request
 * goes through reloadAd(). The first load starts from setListener() if both MaxMediationAdParser
 * flags are set, and otherwise later from reloadIfPending(). A failed load schedules a delayed
 * retry on a Handler. onNetworkChanged() and isLoaded() read the fields loading,
 * retryHandler/retryRunnable, pendingShow and loadStartTime to decide whether to wait, cancel that
 * retry, or reload at once.
 */
package ads.reward;

import android.app.Activity;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.utility.ad.applovin.MaxMediationAdParser;

import lorveno.AdManager;
import ad.priority.AdEventLogger;
import app.reward.retry.RewardAdBase;
import app.reward.retry.RewardAdListener;
import dordalix.AdBase.AdPlatform;
import listener.AdEventListener;
import adcommon.RevenueTracker;

import java.util.concurrent.TimeUnit;

public class MaxRewardAd extends RewardAdBase implements AdController {
    /**
     * Also returned by getTag(), so every log call and the RevenueTracker record are keyed by this
     * ad unit id.
     */
    private String adUnitId;
    private MaxRewardedAd rewardedAd;

    /**
     * Set by setListener(); every callback null-checks it, so events before that call are only
     * logged.
     */
    protected RewardAdListener listener;

    /**
     * Count of consecutive load failures, used as the backoff exponent; onAdLoaded and
     * onNetworkChanged reset it to 0.
     */
    private int retryCount;
    /**
     * Together with retryRunnable, a non-null value means a backoff retry is waiting; both are
     * cleared when it runs or is cancelled.
     */
    private Handler retryHandler;
    private Runnable retryRunnable;
    /**
     * Holds the last loaded ad's revenue times 1000, and reloadAd() resets it to 0. getRevenue()
     * returns it.
     */
    private double revenue;

    /**
     * Set when setListener() runs before both MaxMediationAdParser flags are true;
     * reloadIfPending() consumes it, and isLoaded() counts it as a load in progress.
     */
    private boolean pendingShow = false;

    /**
     * Makes only the first setListener() call in the ready state start a load; later calls just
     * replace the listener.
     */
    private boolean loadRequested = false;
    // A local monitor for whether an ad is loading.
    private boolean loading = false;
    /**
     * Time of the last load outcome (success or failure), not of the request; 0 until the first
     * outcome, which makes isLoaded() skip its timeout check.
     */
    private long loadStartTime = 0;

    private MaxRewardedAdListener adListener;

    public MaxRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
        this.rewardedAd = MaxRewardedAd.getInstance(adUnitId);

        adListener = new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                revenue = maxAd.getRevenue() * 1000;
                loading = false;
                // Restarting the clock at load time lets onAdDisplayed measure how long the ad
                // waited between loading and display.
                loadStartTime = System.currentTimeMillis();
                // Resetting here makes the next failure chain start again at a 2-second wait.
                retryCount = 0;
                if (listener != null) listener.onRewardAdClosed(MaxRewardAd.this);
                AdEventLogger.rewardedAdSuccess(getTag(), adSource);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // A failed display starts a fresh load at once.
                reloadAd();
                AdEventLogger.rewardedAdImpFailed(getTag(), adSource, AdManager.bannerSizeAdaptive);
                if (listener != null) listener.onRewardAdLoaded(MaxRewardAd.this);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (listener != null) listener.onRewardAdFailed(MaxRewardAd.this, "max", getTag());
                AdEventLogger.logDebug(String.format("Interad %d show", MaxRewardAd.this.hashCode()));
                AdEventLogger.rewardedAdImpression(getTag(), adSource, AdManager.bannerSizeAdaptive);
                // Elapsed time from the successful load (loadStartTime) to this display.
                long eventSpend = System.currentTimeMillis() - loadStartTime;
                AdEventLogger.logFullScreenAdShowTimeElapse(getTag(), adSource, null, eventSpend);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                if (listener != null) listener.onRewardAdShown(MaxRewardAd.this);
                AdEventLogger.rewardedAdClick(getTag(), adSource, AdManager.bannerSizeAdaptive);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Once the ad is hidden a new load is started, so another ad can be ready for the
                // next show.
                reloadAd();
                if (listener != null) listener.onRewardAdLoaded(MaxRewardAd.this);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                AdEventLogger.rewardedAdFailed(getTag(), adSource, maxError.getCode(), maxError.getMessage());
                retryCount++;
                // Wait is 2^min(6, retryCount) seconds: failure 1 waits 2 s, failure 3 waits 8 s,
                // failure 6 and every later one waits 64 s.
                long waitMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
                // The no-argument Handler binds to the calling thread's Looper, so the retry runs
                // on the thread that delivered this failure.
                retryHandler = new Handler();
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Clearing both fields when the retry runs marks it as no longer waiting,
                        // so isLoaded() and onNetworkChanged() won't cancel or duplicate it.
                        retryRunnable = null;
                        reloadAd();
                        retryHandler = null;
                    }
                };
                retryHandler.postDelayed(retryRunnable, waitMillis);
                loading = false;
                // Stamping the failure time makes isLoaded()'s 120-second timeout count from the
                // last failure.
                loadStartTime = System.currentTimeMillis();
                if (listener != null) listener.onRewardAdLoadStart(MaxRewardAd.this);
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Rewarded ad displayed and user should receive the reward
                if (listener != null) listener.onRewardEarned(MaxRewardAd.this);
            }
        };
        rewardedAd.setListener(adListener);

        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Adjust gets the revenue only when AdManager.isAttributionPaid() is true; both
                // event listeners and the logger always get it.
                if (AdManager.isAttributionPaid()) {
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
                    adRevenue.setRevenue(ad.getRevenue(), "USD");
                    adRevenue.setAdRevenueNetwork(ad.getNetworkName());
                    adRevenue.setAdRevenueUnit(ad.getAdUnitId());
                    adRevenue.setAdRevenuePlacement(ad.getPlacement());
                    Adjust.trackAdRevenue(adRevenue);
                }
                AdEventListener eventListener = AdManager.getEventListener();
                if (eventListener != null) {
                    eventListener.reportImpressionRevenue("Max", ad.getNetworkName(), ad.getAdUnitId(),
                            ad.getFormat().getLabel(), ad.getRevenue(), "USD");
                }
                eventListener = AdManager.getSecondaryListener();
                if (eventListener != null) {
                    eventListener.reportImpressionRevenue("Max", ad.getNetworkName(), ad.getAdUnitId(),
                            ad.getFormat().getLabel(), ad.getRevenue(), "USD");
                }
                // After logging, RevenueTracker gets the amount in millionths of a dollar,
                // truncated to long: 0.0025 USD becomes 2500.
                AdEventLogger.revenuePaid(ad.getFormat().getLabel(), "Max", ad.getNetworkName(),
                        ad.getAdUnitId(), ad.getRevenue());
                // 统计收入金额
                RevenueTracker.recordRevenue(getTag(), (long) (ad.getRevenue() * 1000000));
            }
        });
    }

    /**
     * Sets loading before calling loadAd() so isLoaded() sees a load in flight. It neither touches
     * the retry fields nor loadStartTime, so callers that cancel a waiting retry clear those
     * fields themselves.
     */
    private void reloadAd() {
        loading = true;
        revenue = 0;
        rewardedAd.loadAd();
        AdEventLogger.rewardedAdRequest(getTag(), adSource);
        AdEventLogger.logDebug(String.format("reload reward ad, decs: %s", getDescription()));
    }

    @Override
    public void setListener(RewardAdListener listener) {
        this.listener = listener;
        // Loads only when both static flags are true; otherwise the load is deferred by marking
        // pendingShow.
        if (MaxMediationAdParser.ApplovinFinishInited && MaxMediationAdParser.APSRewardFinishLoad) {
            if (!loadRequested) {
                loadRequested = true;
                reloadAd();
            }
        } else {
            pendingShow = true;
        }
    }

    @Override
    public void onNetworkChanged() {
        // A ready ad needs no reload, and when no retry is waiting, a load already in flight is
        // left alone.
        if (rewardedAd.isReady()) {
            return;
        }
        if (retryHandler != null && retryRunnable != null) {
            // Cancels the waiting backoff and resets retryCount, so the load is retried now and
            // the next failure waits 2 s again.
            retryHandler.removeCallbacks(retryRunnable);
            retryHandler = null;
            retryRunnable = null;
            retryCount = 0;
            reloadAd();
            AdEventLogger.manuallyRetryLoading(getTag(), adSource, "NetworkChange");
        }
    }

    @Override
    public boolean isAdReady() {
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
            return true;
        }
        return false;
    }

    @Override
    public boolean isReadyFor(AdPlatform adPlatform) {
        if (adPlatform == getAdType()) {
            return false;
        }

        return isAdReady();
    }

    @Override
    public void setExtraParameter(String key, Object value) {
        rewardedAd.setLocalExtraParameter(key, value);
    }

    @Override
    public void reloadIfPending() {
        if (pendingShow) {
            // Cleared before reloading, so a second call does not load again.
            pendingShow = false;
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
    public AdPlatform getAdType() {
        return AdPlatform.ADP_MAX;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public boolean isLoaded() {
        // Returns the SDK's readiness but may also restart loading. With nothing in progress it
        // reloads at once. With something in progress it logs the time since the last outcome, and
        // past 120 s cancels a waiting retry and reloads.
        boolean isReady = rewardedAd.isReady();
        if (!isReady) {
            if (loading || retryHandler != null || pendingShow) {
                // 0 means no load has finished yet, so there is no elapsed time to measure.
                if (loadStartTime != 0) {
                    long spentTime = System.currentTimeMillis() - loadStartTime;
                    AdEventLogger.fullScreenAdLastTryTime(getTag(), adSource, "isLoaded", spentTime);
                    // Integer seconds: 120999 ms gives 120 and does not trigger, while 121000 ms
                    // gives 121 and does.
                    if (spentTime / 1000 > 120) {
                        if (retryHandler != null && retryRunnable != null) {
                            retryHandler.removeCallbacks(retryRunnable);
                            retryHandler = null;
                            retryRunnable = null;
                            reloadAd();
                            AdEventLogger.manuallyRetryLoading(getTag(), adSource, "LoadTimeout");
                        }
                    }
                }
            } else {
                reloadAd();
                AdEventLogger.manuallyRetryLoading(getTag(), adSource, "isLoaded");
            }
        }
        return isReady;
    }

    @Override
    public boolean isReadyForPlacement(AdPlatform adPlatform) {
        if (adPlatform == getAdType()) {
            return false;
        }

        return isLoaded();
    }
}
