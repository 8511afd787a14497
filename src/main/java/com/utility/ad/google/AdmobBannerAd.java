/*
 * Wraps a Google Mobile Ads AdView as a banner unit of the base banner class. The constructor
 * creates the view and forwards its load, load-failure and click callbacks to the base notify
 * methods. It also sends paid events as revenue to Adjust and to an optional secondary listener.
 * The ad size is picked lazily, once per object, on the first loadAd call, from the manager's size
 * mode. Attaching, detaching, visibility and pause/resume all act on the one AdView the object
 * holds for its lifetime.
 */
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

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import adbanner.BaseBannerAd;
import listener.AdEventListener;
import dordalix.AdBase;

public class AdmobBannerAd extends BaseBannerAd {
    /**
     * Set on the first loadAd so updateAdSize runs only once per object; every later load reuses
     * the size chosen then.
     */
    private boolean sizeApplied = false;
    /**
     * Created in the constructor with the given context and unit id; that unit id is also what
     * getPlacementId returns.
     */
    private final AdView adView;

    /**
     * freq and the config object go to the base class unchanged; only the unit id is applied to
     * the view here.
     */
    AdmobBannerAd(Context context, String unitId, int freq, JSONObject jsonObject) {
        super(freq, jsonObject);
        adView = new AdView(context);
        adView.setAdUnitId(unitId);
        // Only click, load failure and load success reach the base class; the closed, impression
        // and opened callbacks have empty bodies.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                AdmobBannerAd.this.notifyClicked(AdmobBannerAd.this);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AdmobBannerAd.this.notifyLoadFailed(AdmobBannerAd.this);
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
                AdEventLogger.logDebug("admob adview loaded");
                AdmobBannerAd.this.notifyLoaded(AdmobBannerAd.this);
            }

            @Override
            public void onAdOpened() {
            }
        });
        // Revenue arrives in micros, so dividing by 1,000,000 gives currency units: 2500 micros is
        // reported as 0.0025. Adjust gets it only when attribution is paid, while a non-null
        // secondary listener gets it every time, tagged BANNER with this unit id.
        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                if (AdManager.isAttributionPaid()) {
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                    adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(adRevenue);
                }
                AdEventListener tracker = AdManager.getSecondaryListener();
                if (tracker != null) {
                    tracker.reportImpressionRevenue("Admob",
                            "Admob",
                            getPlacementId(),
                            "BANNER",
                            adValue.getValueMicros() / 1000000.0,
                            adValue.getCurrencyCode()
                            );
                }
            }
        });
    }

    /**
     * Builds a plain request with no extras or targeting.
     */
    private AdRequest buildRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        return builder.build();
    }

    // Picks the banner size from the configured size mode; falls back to a smart banner.
    private void updateAdSize() {
        // Modes map as 1 smart, 2 full width by 50, 3 full width by 90, 4 standard banner, 5
        // leaderboard, 6 adaptive; the manager's getter is read again for each comparison.
        if (AdManager.getBannerSizeModeValue() == 1) {
            adView.setAdSize(AdSize.SMART_BANNER);
        } else if (AdManager.getBannerSizeModeValue() == 2) {
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 50));
        } else if (AdManager.getBannerSizeModeValue() == 3) {
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 90));
        } else if (AdManager.getBannerSizeModeValue() == 4) {
            adView.setAdSize(AdSize.BANNER);
        } else if (AdManager.getBannerSizeModeValue() == 5) {
            adView.setAdSize(AdSize.LEADERBOARD);
        } else if (AdManager.getBannerSizeModeValue() == 6) {
            Method method = GoogleAdAdParser.getAdaptiveAdSupportedMethod();
            if (method != null) {
                Context context = AdManager.getContext();
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // Converts pixels to dp and truncates: 1080 px at density 2.75 gives 392 dp, and
                // with a size limit of 320 the adaptive width becomes 320.
                int screenWidthDp = (int) (metrics.widthPixels / metrics.density);
                int adWidth = Math.min(AdManager.getBannerSizeLimitValue(), screenWidthDp);
                // Any exception from the reflective call or from the cast to AdSize leaves success
                // false and selects the smart banner instead.
                boolean success = true;
                try {
                    Object object = method.invoke(null, context, adWidth);
                    adView.setAdSize((AdSize) object);
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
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
    public void attachToContainer(@NonNull ViewGroup parent) {
        // Removing the view from any current parent first lets it be moved between containers,
        // since Android refuses to add a view that already has a parent.
        detachFromContainer();
        parent.addView(adView);
    }

    @Override
    public void detachFromContainer() {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void setAdVisibility(int visible) {
        adView.setVisibility(visible);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // The base class handles the pause first, then the AdView itself is paused;
        // onActivityResumed mirrors this order.
        adView.pause();
    }

    @Override
    public String getNetworkName() {
        return "google";
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        adView.resume();
    }

    @Override
    public String getDescription() {
        return "google";
    }

    @Override
    public String getPlacementId() { return adView.getAdUnitId(); }

    @Override
    public AdBase.AdPlatform getAdPlatform() {
        return AdBase.AdPlatform.ADP_ADMOB;
    }

    @Override
    protected boolean isLoading() {
        // Loading state comes straight from the AdView, not from a flag kept here.
        return this.adView.isLoading();
    }

    @Override
    protected void loadAd() {
        // The size must be in place before the first request, so it is applied here rather than in
        // the constructor; the request is logged with 0 as its second value.
        if (!sizeApplied) {
            sizeApplied = true;
            updateAdSize();
        }
        adView.loadAd(buildRequest());
        AdEventLogger.bannerAdRequest(getPlacementId(), 0);
    }
}
