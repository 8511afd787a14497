package com.utility.ad.google;

import android.content.Context;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import sdk.core.AdLogger;
import sdk.core.ad.AdManager;
import sdk.core.ad.interstitial.BaseInterstitialUnit;
import sdk.core.ad.tracking.AdRevenueTracker;
import sdk.core.ad.tracking.TrackingEvent;

/**
 * AdMob interstitial unit. It holds at most one loaded ad, which is dropped once it is dismissed
 * or fails to show.
 */
public class AdmobInterstitialAd extends BaseInterstitialUnit {
    private String unitId;
    private InterstitialAd interstitialAd;
    private InterstitialAdLoadCallback loadCallback;
    private FullScreenContentCallback fullScreenCallback;

    AdmobInterstitialAd(Context context, String unitId) {
        this.unitId = unitId;
        // These callbacks are built once and shared across every load and show.
        loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                AdmobInterstitialAd.this.notifyAdLoaded(AdmobInterstitialAd.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AdmobInterstitialAd.this.notifyAdLoadFailed(AdmobInterstitialAd.this);
            }
        };
        fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad makes isLoaded false, so the next show needs a new load.
                interstitialAd = null;
                AdmobInterstitialAd.this.notifyAdClosed(AdmobInterstitialAd.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed show is logged and then reported to listeners as a close.
                interstitialAd = null;
                AdLogger.logInterstitialShowFailed(getUnitId(), adTag, AdManager.placement);
                AdmobInterstitialAd.this.notifyAdClosed(AdmobInterstitialAd.this);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdmobInterstitialAd.this.notifyAdShown(AdmobInterstitialAd.this, "google", unitId);
            }
        };
    }

    private AdRequest buildRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        return builder.build();
    }

    @Override
    public String getNetworkName() {
        return "google";
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public TrackingEvent.AdPlatform getAdPlatform() {
        return TrackingEvent.AdPlatform.ADP_ADMOB;
    }

    @Override
    public boolean show() {
        if (!isAvailable()) {
            return false;
        }
        // The callbacks are attached at show time because every load produces a new InterstitialAd
        // instance.
        interstitialAd.setFullScreenContentCallback(fullScreenCallback);
        interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                if (AdManager.isAdjustEnabled()) {
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                    adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(adRevenue);
                }
                AdRevenueTracker tracker = AdManager.getRevenueTracker();
                if (tracker != null) {
                    tracker.trackAdRevenue("Admob",
                            "Admob",
                            getUnitId(),
                            "INTERSTITIAL",
                            adValue.getValueMicros() / 1000000.0,
                            adValue.getCurrencyCode()
                    );
                }
            }
        });
        interstitialAd.show(AdManager.getActivity());
        return true;
    }

    @Override
    protected boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override
    protected void load() {
        // Drops any earlier ad so isLoaded stays false until this request's callback delivers a
        // new one.
        interstitialAd = null;
        InterstitialAd.load(AdManager.getContext(), unitId, buildRequest(), loadCallback);
        AdLogger.logInterstitialLoad(getUnitId(), adTag);
        AdLogger.log(String.format("reload inter ad, decs: %s", getNetworkName()));
    }
}
