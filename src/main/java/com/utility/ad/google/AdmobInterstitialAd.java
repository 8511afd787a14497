/*
 * Loads and shows a Google interstitial as a retrying interstitial unit. loadAd2 clears the held
 * ad and starts an asynchronous load, whose callback stores the result and reports success or
 * failure to the base class. isReady2 reports whether an ad is held. isReady, when the base says
 * an ad is loaded, attaches the full-screen and paid callbacks and shows the ad at once on the
 * current activity. Dismissal or a failed show clears the held ad and reports a close, so isReady2
 * stays false until a new load succeeds.
 */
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

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import dordalix.RetryInterAd;
import listener.AdEventListener;
import dordalix.AdBase;

public class AdmobInterstitialAd extends RetryInterAd {
    private String unitId;
    /**
     * Null until a load succeeds; cleared again when a load starts, when the ad is dismissed and
     * when a show fails.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAdLoadCallback loadCallback;
    private FullScreenContentCallback fullScreenCallback;

    AdmobInterstitialAd(Context context, String unitId) {
        this.unitId = unitId;
        // Both callbacks are created once here and reused by every load and every show of this
        // object.
        loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                AdmobInterstitialAd.this.onAdLoaded2(AdmobInterstitialAd.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AdmobInterstitialAd.this.onAdLoadFailed(AdmobInterstitialAd.this);
            }
        };
        fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The ad is dropped before reporting the close, so the base class sees no ready ad
                // when it reacts.
                interstitialAd = null;
                AdmobInterstitialAd.this.onAdClosed(AdmobInterstitialAd.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                interstitialAd = null;
                // Logs the failed show with the tag, the base class's state and the manager's
                // bannerSizeAdaptive value, then reports it as a close.
                AdEventLogger.interAdImpFailed(getTag(), state, AdManager.bannerSizeAdaptive);
                AdmobInterstitialAd.this.onAdClosed(AdmobInterstitialAd.this);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdmobInterstitialAd.this.onAdShown(AdmobInterstitialAd.this, "google", unitId);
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
    public String getDescription() {
        return "google";
    }

    @Override
    public String getTag() {
        return unitId;
    }

    @Override
    public AdBase.AdPlatform getAdType() {
        return AdBase.AdPlatform.ADP_ADMOB;
    }

    @Override
    public boolean isReady() {
        // Readiness is taken from the base class's isLoaded, not from the field directly.
        if (!isLoaded()) {
            return false;
        }
        // Callbacks are attached just before each show because every load yields a new
        // InterstitialAd object. Revenue is converted as for banners (1,200 micros gives 0.0012)
        // and tagged INTERSTITIAL for the secondary listener.
        interstitialAd.setFullScreenContentCallback(fullScreenCallback);
        interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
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
                            getTag(),
                            "INTERSTITIAL",
                            adValue.getValueMicros() / 1000000.0,
                            adValue.getCurrencyCode()
                    );
                }
            }
        });
        // Showing happens inside this check, so a true result means the ad has been shown on the
        // manager's current activity.
        interstitialAd.show(AdManager.getCurrentActivity());
        return true;
    }

    @Override
    protected boolean isReady2() {
        return interstitialAd != null;
    }

    @Override
    protected void loadAd2() {
        // Clearing first keeps isReady2 false while the new request is pending.
        interstitialAd = null;
        InterstitialAd.load(AdManager.getContext(), unitId, buildRequest(), loadCallback);
        AdEventLogger.interAdRequest(getTag(), state);
        AdEventLogger.logDebug(String.format("reload inter ad, decs: %s", getNetworkName()));
    }
}
