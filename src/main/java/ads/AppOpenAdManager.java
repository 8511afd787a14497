/*
 * Loads, caches and shows a single app-open ad, retrying failed loads and forwarding load, show,
 * close and paid-revenue events. requestAd builds the load callback and starts a load. Each
 * failure schedules a retry 30 seconds later through a Handler, up to maxRetries times, and each
 * success stores the ad with its load time. isAdReady treats a cached ad as usable for four hours,
 * and show attaches the full-screen and paid-event callbacks before displaying it. Dismissal
 * clears the cached ad, so a later requestAd call loads a fresh one.
 */
package ads;

import dordalix.AdEventListener;

import ad.priority.AdEventLogger;
import lorveno.AdManager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager {

  /**
   * Static, so it is shared by every instance: while any manager's ad is on screen, show returns
   * false on all of them.
   */
  private static boolean isShowing;
  /**
   * Number of delayed reloads allowed after the first failed load. The constructor fixes it at 3,
   * so one requestAd call makes at most four load attempts.
   */
  private final int maxRetries;
  private AdEventListener listener;
  private AppOpenAd appOpenAd = null;
  private String adUnitId;
  /**
   * Built anew by each requestAd call and reused by every retry through loadAd.
   */
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private Application application;
  /**
   * Wall-clock milliseconds of the last successful load, which isWithinHours measures the ad's age
   * from.
   */
  private long loadTime = 0;
  private int retryCount = 0;
  /**
   * Posts the delayed retries and is null when no retry sequence is active.
   */
  private Handler retryHandler = null;

  public AppOpenAdManager(Activity activity, String adUnitId, AdEventListener listener) {
    this(activity, adUnitId, listener, true);
  }

  /**
   * Uses the loadCallback assigned by requestAd, so it is reached only after requestAd has run.
   */
  private void loadAd() {
    AdRequest request = buildRequest();
    AppOpenAd.load(application, adUnitId, request, loadCallback);
  }

  /**
   * Returns true when fewer than the given hours have passed since loadTime; for 4 hours the limit
   * is 4 × 3,600,000 = 14,400,000 ms.
   */
  private boolean isWithinHours(long hours) {
    long dateDifference = (new Date()).getTime() - loadTime;
    long numMilliSecondsPerHour = hours * 3600000;
    return dateDifference < numMilliSecondsPerHour;
  }

  private AdRequest buildRequest() {
    return new AdRequest.Builder().build();
  }

  public void requestAd() {
    if (isAdReady()) {
      return;
    }

    // Cancels retries left from an earlier sequence so they cannot fire alongside the new load.
    if (retryHandler != null) {
      retryHandler.removeCallbacksAndMessages(null);
      retryHandler = null;
    }

    retryCount = 0;
    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (listener != null) listener.onAdLoadFailed(null);

        // The handler is created only at the start of a sequence and later failures reuse it;
        // Handler() binds to the looper of the thread delivering the failure.
        if (retryCount == 0 && retryHandler == null) {
          retryHandler = new Handler();
        }

        if (retryHandler != null) {
          // Retry the load after a delay, up to maxRetries times
          retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              String damma;
              // Trace: the first failure posts a run that sets retryCount to 1 and reloads. After
              // the third retry also fails, the run sees 3 < 3 as false, drops the handler and
              // logs the final message.
              if (retryCount < maxRetries) {
                retryCount++;
                loadAd();
                damma = String.format("OpenAd retry load %d times", retryCount);
              } else {
                retryHandler = null;
                damma = String.format("OpenAd retry load final");
              }
              AdEventLogger.logDebug(damma);
            }
          }, 30000);
        }
      }

      @Override
      public void onAdLoaded(AppOpenAd ad) {
        // A success ends the retry sequence and resets its counter.
        retryCount = 0;
        retryHandler = null;
        appOpenAd = ad;
        loadTime = (new Date()).getTime();
        if (listener != null) listener.onAdLoaded2(null);
      }
    };

    loadAd();
  }

  /**
   * Keeps the application from the activity for loading.
   */
  public AppOpenAdManager(Activity activity, String adUnitId, AdEventListener listener, boolean enabled) {
    maxRetries = 3;
    application = activity.getApplication();
    this.adUnitId = adUnitId;
    this.listener = listener;

  }

  public boolean isAdReady() {
    return appOpenAd != null && isWithinHours(4);
  }

  public boolean show(Activity currentActivity) {
    // Returns false when any instance is showing or when no cached ad younger than four hours
    // exists.
    if (isShowing || !isAdReady()) {
      return false;
    }

    FullScreenContentCallback fullScreenContentCallback =
        new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            // Set the reference to null so isAdReady() returns false.
            appOpenAd = null;
            isShowing = false;
            if (listener != null) listener.onAdClosed(null);
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            if (listener != null) listener.onAdClosed(null);
          }

          @Override
          public void onAdShowedFullScreenContent() {
            // The flag is set only once content is actually on screen, not when show is called.
            isShowing = true;
            if (listener != null) listener.onAdShown(null, "google", adUnitId);
          }
        };
    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
    // Captured so the paid callback reads the ad that was shown even after dismissal has cleared
    // the field.
    final AppOpenAd shownAd = appOpenAd;

    // The paid listener is attached only if paid attribution is on when show is called. Inside it
    // the flag is checked again before Adjust tracking, while the event listeners and the logger
    // are called either way.
    if (AdManager.isAttributionPaid()) {
      appOpenAd.setOnPaidEventListener(
          new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
              String adSourceName =
                  shownAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();

              if (AdManager.isAttributionPaid()) {
                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                // Revenue arrives in micros; dividing by 1,000,000 turns 1,250,000 micros into
                // 1.25 in the reported currency.
                adRevenue.setRevenue((double) adValue.getValueMicros() / 1000000,
                    adValue.getCurrencyCode());
                adRevenue.setAdRevenueNetwork(adSourceName);
                Adjust.trackAdRevenue(adRevenue);
              }
              // The same impression revenue goes to the primary and then the secondary listener,
              // and each is skipped when null.
              listener.AdEventListener eventListener = AdManager.getEventListener();
              if (eventListener != null) {
                eventListener.reportImpressionRevenue("Admob", adSourceName, adUnitId, "APPOPEN",
                    (double) adValue.getValueMicros() / 1000000, adValue.getCurrencyCode());
              }
              eventListener = AdManager.getSecondaryListener();
              if (eventListener != null) {
                eventListener.reportImpressionRevenue("Admob", adSourceName, adUnitId, "APPOPEN",
                    (double) adValue.getValueMicros() / 1000000, adValue.getCurrencyCode());
              }
              AdEventLogger.revenuePaid("APPOPEN", "Admob", adSourceName, adUnitId,
                  (double) adValue.getValueMicros() / 1000000);
            }
          });
    }
    appOpenAd.show(currentActivity);

    // True means display was started; the outcome arrives later through the full-screen callbacks.
    return true;
  }
}
