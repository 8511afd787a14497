/*
 * A full-screen ad unit that loads a Google native ad and shows it through
 * GoogleNativeInterstitialAdActivity, with the retry base class tracking load state. loadAd2
 * starts a request, and the native-ad callback stores the ad in nativeAd. The listener forwards
 * load, failure and click events to the base. isReady hands the stored ad to the activity, which
 * reports back through onShown and onClosed, and closing drops the stored ad.
 */
package com.utility.ad.googlenative;

import dordalix.RetryInterAd;

import ad.priority.AdEventLogger;

import dordalix.AdBase.AdPlatform;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class GoogleNativeInterstitialAd extends RetryInterAd
        implements GoogleNativeInterstitialAdActivity.Listener
{
    private final Context context;
    private final String placementId;

    /**
     * Non-null means an ad is held, which is what isReady2 reports. It is cleared on close and on
     * a failed load.
     */
    private NativeAd nativeAd = null;

    @Override
    public AdPlatform getAdType() {
        return AdPlatform.ADP_ADMOB_NATIVE;
    }

    @Override
    public String getTag() {
        return placementId;
    }

    @Override
    public String getDescription() {
        return "google-native";
    }

    @Override
    protected boolean isReady2()
    {
        return nativeAd != null;
    }

    @Override
    public boolean isReady() {
        // When the base reports nothing loaded, the activity is not started and false is returned.
        if (!isLoaded())
        {
            return false;
        }
        // Otherwise the result is whatever the activity's start returns, with this unit passed in
        // as its listener.
        return GoogleNativeInterstitialAdActivity.start(context, nativeAd, this);
    }

    @Override
    protected void loadAd2() {
        AdLoader adLoader = new AdLoader.Builder(context, placementId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        GoogleNativeInterstitialAd.this.nativeAd = nativeAd;
                    }
                })
                .withAdListener(adListener)
                .build();
        adLoader.loadAd(createAdRequest());

        // Logs the request with the tag and the base's current state right after the load starts,
        // without waiting for the outcome.
        AdEventLogger.interAdRequest(getTag(), state);
    }

    @Override
    public void onShown()
    {
        onAdShown(this, "google-native", placementId);
    }

    @Override
    public void onClosed()
    {
        // Dropping the ad on close makes isReady2 false until the next load, so the same ad is not
        // handed out twice.
        nativeAd = null;
        onAdClosed(this);
    }

    private final AdListener adListener = new AdListener() {
        // Impressions are not forwarded to the base.
        @Override
        public void onAdImpression()
        {
        }

        @Override
        public void onAdClicked() {
            onAdClicked2(GoogleNativeInterstitialAd.this);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
            // Clears any earlier ad so isReady2 reports false after a failed load.
            nativeAd = null;
            onAdLoadFailed(GoogleNativeInterstitialAd.this);
        }

        @Override
        public void onAdLoaded() {
            onAdLoaded2(GoogleNativeInterstitialAd.this);
        }
    };

    private AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    GoogleNativeInterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }
}
