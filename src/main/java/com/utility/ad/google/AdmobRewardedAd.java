/*
 * Loads and shows Google rewarded ads as a reward unit, reporting each step to one
 * RewardAdListener. load clears the held ad and starts a request; success stores the ad and clears
 * the last error, while failure records the error code and message. isAdReady, when an ad is held,
 * attaches the callbacks and shows the ad on the current activity, passing earned rewards to the
 * listener. Dismissal or a failed show clears the ad and starts the next load at once. setListener
 * and onNetworkChanged also start a load whenever no ad is held.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import app.reward.retry.RewardAdBase;
import app.reward.retry.RewardAdListener;
import dordalix.AdBase;
import listener.AdEventListener;

public class AdmobRewardedAd extends RewardAdBase {
    /**
     * Told as MaxRewardAd tells it: onRewardAdClosed reports a load, onRewardAdLoadStart a failed
     * load, onRewardAdFailed a show and onRewardAdLoaded a close.
     */
    private RewardAdListener listener;
    /**
     * Non-null exactly when isLoaded is true; set only by a successful load callback.
     */
    private RewardedAd rewardedAd;
    private String unitId;
    private RewardedAdLoadCallback loadCallback;
    private FullScreenContentCallback fullScreenCallback;
    /**
     * -1 with an empty message means no failure since the last successful load; both are reset on
     * success.
     */
    private int errorCode = -1;
    private String errorMessage = "";

    AdmobRewardedAd(Context context, String unitId) {
        this.unitId = unitId;
        // Created once and reused for every show, while load builds a fresh load callback on each
        // call.
        fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad and requesting the next one before telling the listener lets the
                // next ad load while the caller handles the close.
                rewardedAd = null;
                load();
                if (listener != null) listener.onRewardAdLoaded(AdmobRewardedAd.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                rewardedAd = null;
                // The failed show is logged with the base class's adSource and the manager's
                // bannerSizeAdaptive value, and is then handled like a dismissal.
                AdEventLogger.rewardedAdImpFailed(getTag(), adSource, AdManager.bannerSizeAdaptive);
                load();
                if (listener != null) listener.onRewardAdLoaded(AdmobRewardedAd.this);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) listener.onRewardAdFailed(AdmobRewardedAd.this, "google", unitId);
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
    public String getTag() {
        return unitId;
    }

    @Override
    public String getDescription() {
        return "google";
    }

    @Override
    public AdBase.AdPlatform getAdType() {
        return AdBase.AdPlatform.ADP_ADMOB;
    }

    @Override
    public void setListener(RewardAdListener listener) {
        // A load starts only when no ad is held; isLoaded is also false while a request is still
        // pending, so a call then starts another request.
        this.listener = listener;
        if (!isLoaded()) {
            load();
        }
    }

    @Override
    public void onNetworkChanged() {
        if (!isLoaded()) {
            load();
        }
    }

    @Override
    public boolean isReadyFor(AdBase.AdPlatform platform) {
        // Returns false for the ADMOB platform without showing anything; for any other platform it
        // calls isAdReady, which shows a held ad as a side effect.
        return platform != getAdType() && isAdReady();
    }

    @Override
    public boolean isReadyForPlacement(AdBase.AdPlatform platform) {
        // Same platform test as isReadyFor, but it only checks for a held ad and never shows it.
        return platform != getAdType() && isLoaded();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean isAdReady() {
        if (!isLoaded()) {
            return false;
        }
        // Callbacks are attached to each new RewardedAd just before it is shown. Revenue is
        // converted from micros as elsewhere (8000 micros gives 0.008) and tagged REWARDED for the
        // secondary listener.
        rewardedAd.setFullScreenContentCallback(fullScreenCallback);
        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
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
                            "REWARDED",
                            adValue.getValueMicros() / 1000000.0,
                            adValue.getCurrencyCode()
                    );
                }
            }
        });
        // The ad is shown here, so a true result means a show has started; the reward callback
        // reaches the listener only when one is set.
        rewardedAd.show(AdManager.getCurrentActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (listener != null) listener.onRewardEarned(AdmobRewardedAd.this);
            }
        });
        return true;
    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null;
    }

    protected void load() {
        // Clearing first makes isLoaded false while the request is in flight.
        rewardedAd = null;
        loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                errorCode = -1;
                errorMessage = "";
                rewardedAd = ad;
                if (listener != null) listener.onRewardAdClosed(AdmobRewardedAd.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The code and message are kept for getErrorCode and getErrorMessage until the
                // next successful load.
                errorCode = loadAdError.getCode();
                errorMessage = loadAdError.getMessage();
                if (listener != null) listener.onRewardAdLoadStart(AdmobRewardedAd.this);
            }
        };
        RewardedAd.load(AdManager.getContext(), unitId, buildRequest(), loadCallback);
        AdEventLogger.rewardedAdRequest(getTag(), adSource);
    }
}
