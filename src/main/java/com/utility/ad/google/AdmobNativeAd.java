/*
 * Loads Google native ads as a unit of the base ad-unit class, through one AdLoader built in the
 * constructor and reused for every request. Each loaded NativeAd replaces the held field and is
 * reported as loaded. Clicks, load failures with their message, and impressions from the loader's
 * listener go to the base notify methods. reload destroys the held ad before asking for a new one
 * and logs the request. Paid events on native ads go only to Adjust, and only when attribution is
 * paid.
 */
package com.utility.ad.google;

import android.content.Context;

import androidx.annotation.NonNull;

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

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import adunits.BaseAdUnit;
import dordalix.AdBase;

public class AdmobNativeAd extends BaseAdUnit {
    /**
     * Built once with the unit id and default native options, so every request shares the same
     * listeners.
     */
    private final AdLoader adLoader;
    private NativeAd nativeAd;
    private final String unitId;

    public AdmobNativeAd(Context context, String unitId) {
        this.unitId = unitId;
        adLoader = new AdLoader.Builder(context, unitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // The new ad is stored before notifyLoaded, and its paid listener is
                        // attached afterwards; any earlier ad was already destroyed by requestAd
                        // before the request went out.
                        AdmobNativeAd.this.nativeAd = nativeAd;
                        AdmobNativeAd.this.notifyLoaded(AdmobNativeAd.this);
                        nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(@NonNull AdValue adValue) {
                                // Micros divided by 1,000,000: 5000 micros is reported as 0.005;
                                // no secondary listener is told here.
                                if (AdManager.isAttributionPaid()) {
                                    AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                                    adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                                    Adjust.trackAdRevenue(adRevenue);
                                }
                            }
                        });
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        AdmobNativeAd.this.notifyClicked(AdmobNativeAd.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Unlike the banner, this passes the SDK's error message on to the base
                        // class.
                        AdmobNativeAd.this.notifyLoadFailed(AdmobNativeAd.this, loadAdError.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        AdmobNativeAd.this.notifyImpression(AdmobNativeAd.this);
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
    }

    private AdRequest buildRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        return builder.build();
    }

    /**
     * With withReload false, prepareLoad runs first; reload passes true and so skips it. The held
     * ad is destroyed before each request so at most one is kept.
     */
    private void requestAd(boolean withReload) {
        if (!withReload) {
            prepareLoad();
        }
        destroyNativeAd();
        adLoader.loadAd(buildRequest());
    }

    @Override
    public String getNetworkName() {
        return "google";
    }

    @Override
    public String getAdUnitId() {
        return unitId;
    }

    @Override
    public AdBase.AdPlatform getPlatform() {
        return AdBase.AdPlatform.ADP_ADMOB;
    }

    @Override
    protected void reload() {
        requestAd(true);
        // The request is logged with the base class's requestTag after it is sent.
        AdEventLogger.nativeAdRequest(getAdUnitId(), requestTag);
        AdEventLogger.logDebug(String.format("reload native ad, decs: %s", getNetworkName()));
    }

    /**
     * Destroys the held ad and clears the field; when nothing is held a call does nothing.
     */
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
