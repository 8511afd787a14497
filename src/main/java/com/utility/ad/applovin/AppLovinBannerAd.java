/*
 * Wraps a MAX banner view for the shared banner base class. The constructor builds the MaxAdView,
 * using an anchored adaptive configuration when the banner size mode is 6, and wires load, click
 * and paid-revenue callbacks back into the base class and the revenue reporters. Loads go through
 * reloadAd, which defers itself by setting pendingRefresh until MaxMediationAdParser reports both
 * the SDK and the APS banner ready; reloadIfPending replays a deferred load later. Auto-refresh
 * starts when the view is shown or made visible, and stops when it is hidden, detached, or
 * finishes a load while off-screen. The layout size is derived from the banner size mode and the
 * display density, whenever the first load or a show calls updateLayoutParams.
 */
package com.utility.ad.applovin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import org.json.JSONObject;

import bannerad.BaseBannerAd;
import ads.reward.AdController;
import dordalix.AdBase;
import listener.AdEventListener;
import adcommon.RevenueTracker;
import ad.priority.AdEventLogger;
import lorveno.AdManager;

public class AppLovinBannerAd extends BaseBannerAd implements AdController {
  /**
   * Created once in the four-argument constructor and kept for the object's whole life; only
   * onActivityDestroyed releases it.
   */
  private final MaxAdView adView;

  /**
   * Becomes true on the first reloadAd that passes the readiness check, which also sizes the view;
   * onShow reloads only after that.
   */
  private boolean loaded = false;
  /**
   * Copied from the last successful load and null before it, so getAdId then yields the unit id
   * followed by ":null".
   */
  private String networkName, networkPlacement;
  /**
   * Holds the last load's revenue times 1000, or 0.01 after a failed load; e.g. a reported 0.0025
   * becomes 2.5.
   */
  private double revenue;

  @Override
  public double getRevenue() {
    return revenue;
  }

  @Override
  public String getNetworkName() {
    return "maxwrap:" + networkName;
  }

  @Override
  public String getAdId() {
    return adView.getAdUnitId() + ":" + networkPlacement;
  }

  @Override
  public AdBase.AdPlatform getPlatform() {
    return AdBase.AdPlatform.ADP_MAX;
  }

  // set when a reload was requested before the SDK and APS banner were ready
  private boolean pendingRefresh = false;

  /**
   * Passes no banner configuration to the base class.
   */
  AppLovinBannerAd(Activity act, String unitId, int intervalSec) {
    this(act, unitId, intervalSec, null);
  }

  @Override
  protected boolean shouldPreload() {
    return false;
  }

  @Override
  public void showIn(ViewGroup vg) {
    // The view is attached before refresh starts, because the load callbacks stop auto-refresh
    // whenever the view has no parent.
    attachAdView(vg, adView);
    adView.startAutoRefresh();
  }

  @Override
  public void onShow() {
    super.onShow();

    // Modes 4 and 5 keep their fixed size and are not reloaded here. Other modes recompute the
    // layout for the current display and fetch a fresh ad, but only once reloadAd has marked the
    // banner loaded.
    if (AdManager.getBannerSizeModeValue() != 5 &&
        AdManager.getBannerSizeModeValue() != 4 &&
        loaded) {
      updateLayoutParams();
      adView.loadAd();
    }
  }

  @Override
  public void setExtraParameter(String key, Object value) {
    adView.setLocalExtraParameter(key, value);
  }

  @Override
  public void setVisibility(int visibility) {
    // Refresh starts only on a change into VISIBLE and stops only on a change out of it; setting
    // the same visibility again leaves refresh untouched.
    if (adView.getVisibility() != visibility && visibility == View.VISIBLE) {
      adView.startAutoRefresh();
    } else if (adView.getVisibility() == View.VISIBLE && visibility != View.VISIBLE) {
      adView.stopAutoRefresh();
    }
    adView.setVisibility(visibility);
  }

  @Override
  protected void reloadAd() {
    // Both static readiness flags must be set before any request; otherwise the request is only
    // remembered, and reloadIfPending replays it.
    if (!MaxMediationAdParser.ApplovinFinishInited ||
        !MaxMediationAdParser.APSBannerFinishLoad) {
      pendingRefresh = true;
      return;
    }

    // The layout is sized once here, on the first real load; later resizes happen in onShow.
    if (!loaded) {
      loaded = true;
      updateLayoutParams();
    }

    adView.startAutoRefresh();
    adView.loadAd();

    AdEventLogger.bannerAdRequest(getAdId(), bannerSource);
    AdEventLogger.logDebug(String.format("reload adview ad, decs: %s", getNetworkName()));
  }

  @Override
  public void reloadIfPending() {
    // The flag is cleared before calling reloadAd, so a reload that is still not ready sets it
    // again instead of being lost.
    if (pendingRefresh) {
      pendingRefresh = false;
      reloadAd();
    }
  }

  @Override
  public void destroy() {
    detachAdView(adView);
    adView.stopAutoRefresh();
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    super.onActivityDestroyed(activity);
    // destroy() only takes the banner off its container, which an orientation switch undoes;
    // the view is released for good with the activity.
    destroy();
    adView.destroy();
  }

  AppLovinBannerAd(Activity act, String unitId, int intervalSec, JSONObject bannerConf) {
    super(intervalSec, bannerConf);

    MaxAdViewConfiguration config;

    // Size mode 6 asks MAX for an anchored adaptive banner; computeHeight then takes the height
    // from AdManager.getBannerHeight.
    if (AdManager.getBannerSizeModeValue() == 6) {
      config = MaxAdViewConfiguration.builder()
        .setAdaptiveType(MaxAdViewConfiguration.AdaptiveType.ANCHORED)
        .build();
    } else {
      config = MaxAdViewConfiguration.builder()
        .build();
    }

    this.adView = new MaxAdView(unitId, config);
    adView.setListener(new MaxAdViewAdListener() {
      @Override
      public void onAdLoaded(MaxAd ad) {
        // Revenue, network and placement are stored before the report and before onBannerLoaded,
        // so getRevenue and getAdId already describe this ad when the base class is told.
        AppLovinBannerAd.this.revenue = ad.getRevenue() * 1000;
        AppLovinBannerAd.this.networkName = ad.getNetworkName();
        AppLovinBannerAd.this.networkPlacement = ad.getAdValue("network_placement", "");

        AdEventLogger.maxRevenueReport(AppLovinBannerAd.this.networkName,
            AppLovinBannerAd.this.networkPlacement, AppLovinBannerAd.this.revenue);

        AppLovinBannerAd.this.onBannerLoaded(AppLovinBannerAd.this);

        // keep refreshing only while the banner is attached and visible
        if (adView.getParent() == null || adView.getVisibility() != View.VISIBLE) {
          adView.stopAutoRefresh();
        }
      }

      @Override
      public void onAdLoadFailed(String s, MaxError maxError) {
        // A failed load sets a small nonzero revenue instead of zero and keeps the previous
        // network name and placement; refresh then stops under the same attached-and-visible rule
        // as a successful load.
        AppLovinBannerAd.this.revenue = 0.01;
        AppLovinBannerAd.this.onBannerLoadFailed(AppLovinBannerAd.this);

        if (adView.getParent() == null || adView.getVisibility() != View.VISIBLE) {
          adView.stopAutoRefresh();
        }
      }

      @Override
      public void onAdDisplayed(MaxAd ad) {
      }

      @Override
      public void onAdHidden(MaxAd ad) {
      }

      @Override
      public void onAdClicked(MaxAd ad) {
        AppLovinBannerAd.this.onBannerClicked(AppLovinBannerAd.this);
      }

      @Override
      public void onAdExpanded(MaxAd ad) {
      }

      @Override
      public void onAdCollapsed(MaxAd ad) {
      }
      @Override
      public void onAdDisplayFailed(MaxAd ad, MaxError error) {
      }
    });


    // Each paid event goes to Adjust only when AdManager.isAttributionPaid is true, then to each
    // of the two event listeners that is non-null, then to the event logger and the revenue
    // tracker.
    adView.setRevenueListener(new MaxAdRevenueListener() {
      @Override
      public void onAdRevenuePaid(MaxAd ad) {
        if (AdManager.isAttributionPaid()) {
          AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
          adRevenue.setRevenue(ad.getRevenue(), "USD");
          adRevenue.setAdRevenueNetwork(ad.getNetworkName());
          adRevenue.setAdRevenueUnit(ad.getAdUnitId());
          adRevenue.setAdRevenuePlacement(ad.getPlacement());
          Adjust.trackAdRevenue(adRevenue);
        }

        AdEventListener aev = AdManager.getEventListener();

        if (aev != null) {
          aev.reportImpressionRevenue("Max", ad.getNetworkName(), ad.getAdUnitId(),
            ad.getFormat().getLabel(), ad.getRevenue(), "USD");
        }

        AdEventListener aev2 = AdManager.getSecondaryListener();

        if (aev2 != null) {
          aev2.reportImpressionRevenue("Max", ad.getNetworkName(), ad.getAdUnitId(),
            ad.getFormat().getLabel(), ad.getRevenue(), "USD");
        }

        AdEventLogger.revenuePaid(ad.getFormat().getLabel(), "Max",
          ad.getNetworkName(), ad.getAdUnitId(), ad.getRevenue());

        // Revenue is recorded in millionths as a truncated long, e.g. 0.0015 becomes 1500; the id
        // comes from getAdId, which uses the placement stored by the last onAdLoaded.
        RevenueTracker.recordRevenue(getAdId(), (long) (ad.getRevenue() * 1000000));
      }
    });
  }

  /**
   * The height in pixels is 50 dp by default, and 90 dp for modes 3 and 5. In mode 1 it is 90 dp
   * when the shorter screen side exceeds 600 dp, and in mode 6 it is the AdManager value. E.g. at
   * density 2 on a 1200 by 1920 px screen, the shorter side of 1200 is not above 1200, so the
   * height stays 100 px.
   */
  private int computeHeight(DisplayMetrics metrics) {
    int height = (int) (50 * metrics.density);

    if (AdManager.getBannerSizeModeValue() == 5 ||
        AdManager.getBannerSizeModeValue() == 3) {
      height = (int) (90 * metrics.density);
    } else if (AdManager.getBannerSizeModeValue() == 1) {
      int screenHeight = metrics.heightPixels;
      int screenWidth = metrics.widthPixels;
      int realHeight = (screenHeight > screenWidth) ? screenWidth : screenHeight;

      // tablet-sized screens get the taller banner
      if (realHeight > 600 * metrics.density) {
        height = (int) (90 * metrics.density);
      }
    } else if (AdManager.getBannerSizeModeValue() == 6) {
      height = AdManager.getBannerHeight();
    }
    return height;
  }

  /**
   * The width is MATCH_PARENT except in mode 4 (320 dp) and mode 5 (768 dp); e.g. mode 4 at
   * density 3 gives 960 px.
   */
  private int computeWidth(DisplayMetrics metrics) {
    int width = ViewGroup.LayoutParams.MATCH_PARENT;

    if (AdManager.getBannerSizeModeValue() == 4) {
      width = (int) (320 * metrics.density);
    } else if (AdManager.getBannerSizeModeValue() == 5) {
      width = (int) (768 * metrics.density);
    }
    return width;
  }

  private void updateLayoutParams() {
    DisplayMetrics metrics = AdManager.getContext().getResources().getDisplayMetrics();

    int width = computeWidth(metrics);
    int height = computeHeight(metrics);

    ViewGroup.LayoutParams targetLayoutParams = null;

    // The LayoutParams subtype matches the current parent so that the parent honours the size. A
    // LinearLayout parent also gets weight 1, and a view with no parent gets a plain
    // ViewGroup.LayoutParams.
    if (adView.getParent() instanceof FrameLayout) {
      targetLayoutParams = new FrameLayout.LayoutParams(width, height);
    } else if (adView.getParent() instanceof LinearLayout) {
      targetLayoutParams = new LinearLayout.LayoutParams(width, height, 1.0f);
    } else if (adView.getParent() instanceof RelativeLayout) {
      targetLayoutParams = new RelativeLayout.LayoutParams(width, height);
    } else {
      targetLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    adView.setLayoutParams(targetLayoutParams);
  }
}
