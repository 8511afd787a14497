/*
 * Loads one native ad through a prebuilt AdLoader and reports its lifecycle through the BaseAdUnit
 * notify methods. The constructor wires the loader. A loaded ad is stored, announced through
 * notifyLoaded and given a paid-event listener that sends revenue to Adjust, the two event
 * listeners and the logger. Clicks, impressions and load failures go to the matching notify
 * methods. Each load first destroys the ad held before, and onPause destroys it too, so one ad at
 * most is held at a time.
 */
package ads;

import dordalix.AdBase;
import dordalix.AdEventListener;

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import adunits.BaseAdUnit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class NativeAdManager extends BaseAdUnit  {
  /**
   * Built once in the constructor and reused by every loadInternal call.
   */
  private final AdLoader adLoader;
  private NativeAd nativeAd;
  private final String adUnitId;

  public NativeAdManager(Context context, String adUnitId) {
    this.adUnitId = adUnitId;

    adLoader = new AdLoader.Builder(context, adUnitId)
        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
          @Override
          public void onNativeAdLoaded(NativeAd ad) {
            // Replaces the held ad; loadInternal has already destroyed the previous one before
            // requesting.
            nativeAd = ad;
            notifyLoaded(NativeAdManager.this);


            ad.setOnPaidEventListener(new OnPaidEventListener() {
              @Override
              public void onPaidEvent(AdValue adValue) {
                String adSourceName =
                    ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();

                // Adjust tracking depends on the attribution flag at payment time, while the
                // listeners and the logger are called regardless.
                if (AdManager.isAttributionPaid()) {
                  AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                  // Micros divided by 1,000,000: 500,000 micros become 0.5 in the given currency.
                  adRevenue.setRevenue((double) adValue.getValueMicros() / 1000000,
                      adValue.getCurrencyCode());
                  adRevenue.setAdRevenueNetwork(adSourceName);
                  Adjust.trackAdRevenue(adRevenue);
                }
                listener.AdEventListener eventListener = AdManager.getEventListener();
                if (eventListener != null) {
                  eventListener.reportImpressionRevenue("Admob", adSourceName, getAdUnitId(), "NATIVE",
                      (double) adValue.getValueMicros() / 1000000, adValue.getCurrencyCode());
                }
                eventListener = AdManager.getSecondaryListener();
                if (eventListener != null) {
                  eventListener.reportImpressionRevenue("Admob", adSourceName, getAdUnitId(), "NATIVE",
                      (double) adValue.getValueMicros() / 1000000, adValue.getCurrencyCode());
                }
                AdEventLogger.revenuePaid("NATIVE", "Admob", adSourceName,
                    getAdUnitId(), (double) adValue.getValueMicros() / 1000000);
              }
            });
          }

        })
        .withAdListener(new AdListener() {
          @Override
          public void onAdClicked() {
            notifyClicked(NativeAdManager.this);
          }

          @Override
          public void onAdLoaded() {

          }

          @Override
          public void onAdImpression() {
            notifyImpression(NativeAdManager.this);
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            notifyLoadFailed(NativeAdManager.this, loadAdError.getMessage());
          }
        })
        .withNativeAdOptions(new NativeAdOptions.Builder().build())
        .build();
  }

  @Override
  public String getNetworkName() {
    return "google";
  }

  @Override
  public String getAdUnitId() {
    return adUnitId;
  }

  @Override
  public AdBase.AdPlatform getPlatform() {
    return AdBase.AdPlatform.ADP_ADMOB;
  }

  @Override
  protected void reload() {
    // Reload mode skips the base class's prepareLoad step; requestTag also comes from the base
    // class.
    loadInternal(true);
    AdEventLogger.nativeAdRequest(getAdUnitId(), requestTag);
    AdEventLogger.logDebug(
        String.format("reload native ad, decs: %s", getNetworkName()));
  }

  @Override
  public void onPause(Activity activity) {
    super.onPause(activity);
    // The held ad is released whenever the activity pauses, so it has to be loaded again
    // afterwards.
    destroyAd();
  }

  private void loadInternal(boolean reloadMode) {
    if (!reloadMode) {
      prepareLoad();
    }

    destroyAd();
    if (!AdManager.isAdmobInitialized()) {
      // The failure is posted to a Handler, so listeners hear of it after this call has returned
      // rather than inside it.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          notifyLoadFailed(NativeAdManager.this, "Admob Not Init");
        }
      });
      return;
    }

    adLoader.loadAd(buildRequest());
  }

  private AdRequest buildRequest() {
    return new AdRequest.Builder().build();
  }

  public void destroyAd() {
    // The null check makes repeated calls harmless; it runs before every load and on pause.
    if (nativeAd != null) {
      nativeAd.destroy();
      nativeAd = null;
    }
  }
}
