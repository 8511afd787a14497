package com.utility.ad.google;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.lang.reflect.Method;

import org.json.JSONObject;

import sdk.core.AdLogger;
import sdk.core.ad.AdManager;
import sdk.core.ad.banner.BaseBannerUnit;
import sdk.core.ad.tracking.AdRevenueTracker;
import sdk.core.ad.tracking.TrackingEvent;

/**
 * AdMob banner unit. The AdView is created once and reused for every load.
 */
public class AdmobBannerAd extends BaseBannerUnit {
    /**
     * The size is set only on the first load, because an AdView accepts its ad size only once.
     */
    private boolean sizeApplied = false;
    private final AdView adView;

    AdmobBannerAd(Context context, String unitId, int freq, JSONObject jsonObject) {
        super(freq, jsonObject);
        adView = new AdView(context);
        adView.setAdUnitId(unitId);
        // Only clicks, load failures and load successes reach the base unit; the other callbacks
        // do nothing.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                AdmobBannerAd.this.notifyAdClicked(AdmobBannerAd.this);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AdmobBannerAd.this.notifyAdLoadFailed(AdmobBannerAd.this);
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
                AdLogger.log("admob adview loaded");
                AdmobBannerAd.this.notifyAdLoaded(AdmobBannerAd.this);
            }

            @Override
            public void onAdOpened() {
            }
        });
        // Revenue goes to Adjust when Adjust is enabled and, independently, to the app's tracker
        // when one is set.
        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                if (AdManager.isAdjustEnabled()) {
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                    // Converts micros to currency units: 1,250,000 micros becomes 1.25.
                    adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(adRevenue);
                }
                AdRevenueTracker tracker = AdManager.getRevenueTracker();
                if (tracker != null) {
                    tracker.trackAdRevenue("Admob",
                            "Admob",
                            getUnitId(),
                            "BANNER",
                            adValue.getValueMicros() / 1000000.0,
                            adValue.getCurrencyCode()
                            );
                }
            }
        });
    }

    private AdRequest buildRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        return builder.build();
    }

    // Picks the banner size from the configured size mode; falls back to a smart banner.
    private void updateAdSize() {
        // Modes: 1 smart, 2 full width 50dp high, 3 full width 90dp high, 4 standard banner, 5
        // leaderboard, 6 adaptive. Any other value gives a smart banner.
        if (AdManager.getBannerSizeMode() == 1) {
            adView.setAdSize(AdSize.SMART_BANNER);
        } else if (AdManager.getBannerSizeMode() == 2) {
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 50));
        } else if (AdManager.getBannerSizeMode() == 3) {
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 90));
        } else if (AdManager.getBannerSizeMode() == 4) {
            adView.setAdSize(AdSize.BANNER);
        } else if (AdManager.getBannerSizeMode() == 5) {
            adView.setAdSize(AdSize.LEADERBOARD);
        } else if (AdManager.getBannerSizeMode() == 6) {
            Method method = GoogleAdAdParser.getAdaptiveAdSupportedMethod();
            if (method != null) {
                Context context = AdManager.getContext();
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // Pixel width to dp, truncated: 1080 px at density 2.75 gives 392 dp.
                int screenWidthDp = (int) (metrics.widthPixels / metrics.density);
                // Capped by the configured maximum: with a 320 dp cap, a 392 dp screen asks for
                // 320.
                int adWidth = Math.min(AdManager.getMaxBannerWidthDp(), screenWidthDp);
                boolean success = true;
                try {
                    Object object = method.invoke(null, context, adWidth);
                    adView.setAdSize((AdSize) object);
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                // If the adaptive lookup fails, the view still gets a size, so loading can go
                // ahead.
                if (!success) {
                    adView.setAdSize(AdSize.SMART_BANNER);
                }
            } else {
                adView.setAdSize(AdSize.SMART_BANNER);
            }
        } else {
            adView.setAdSize(AdSize.SMART_BANNER);
        }
    }

    @Override
    public void attachTo(@NonNull ViewGroup parent) {
        attachAdView(parent, adView);
    }

    @Override
    public void setVisibility(int visible) {
        adView.setVisibility(visible);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // The AdView is paused or resumed after the base unit has handled the lifecycle event.
        adView.pause();
    }

    @Override
    public String getNetworkName() {
        return "google";
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        adView.resume();
    }

    @Override
    public String getUnitId() { return adView.getAdUnitId(); }

    @Override
    public TrackingEvent.AdPlatform getAdPlatform() {
        return TrackingEvent.AdPlatform.ADP_ADMOB;
    }

    @Override
    public void show() {
        showAdView(adView);
    }

    @Override
    protected boolean isLoading() {
        return this.adView.isLoading();
    }

    @Override
    protected void load() {
        // The size is applied before the first request, and later loads reuse it.
        if (!sizeApplied) {
            sizeApplied = true;
            updateAdSize();
        }
        adView.loadAd(buildRequest());
        AdLogger.logBannerLoad(getUnitId(), adTag);
    }
}
