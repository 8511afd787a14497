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

import sdk.core.AdLogger;
import sdk.core.ad.AdManager;
import sdk.core.ad.rewarded.BaseRewardedUnit;
import sdk.core.ad.tracking.AdRevenueTracker;

/**
 * AdMob rewarded unit. It also records the last load error for getErrorCode and getErrorMessage.
 */
public class AdmobRewardedAd extends BaseRewardedUnit {
    private RewardedAd rewardedAd;
    private String unitId;
    private RewardedAdLoadCallback loadCallback;
    private FullScreenContentCallback fullScreenCallback;
    /**
     * -1 and an empty message mean no error. Both are reset on a successful load.
     */
    private int errorCode = -1;
    private String errorMessage = "";

    AdmobRewardedAd(Context context, String unitId) {
        this.unitId = unitId;
        fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad means every show needs a fresh load.
                rewardedAd = null;
                AdmobRewardedAd.this.notifyAdClosed(AdmobRewardedAd.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed show is logged and then reported to listeners as a close.
                rewardedAd = null;
                AdLogger.logRewardedShowFailed(getUnitId(), adTag, AdManager.placement);
                AdmobRewardedAd.this.notifyAdClosed(AdmobRewardedAd.this);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdmobRewardedAd.this.notifyAdShown(AdmobRewardedAd.this, "google", unitId);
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
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean show() {
        if (!isAvailable()) {
            return false;
        }
        // Attached at show time because each load produces a new RewardedAd instance.
        rewardedAd.setFullScreenContentCallback(fullScreenCallback);
        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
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
                            "REWARDED",
                            adValue.getValueMicros() / 1000000.0,
                            adValue.getCurrencyCode()
                    );
                }
            }
        });
        // The reward is reported separately from the close, and only when AdMob signals that it
        // was earned.
        rewardedAd.show(AdManager.getActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                AdmobRewardedAd.this.notifyRewarded(AdmobRewardedAd.this);
            }
        });
        return true;
    }

    @Override
    protected boolean isLoaded() {
        return rewardedAd != null;
    }

    @Override
    protected void load() {
        // Drops any earlier ad so isLoaded stays false until this request succeeds.
        rewardedAd = null;
        // A new load callback is created for each load. The error fields keep the latest failure
        // until a success clears them.
        loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                errorCode = -1;
                errorMessage = "";
                rewardedAd = ad;
                AdmobRewardedAd.this.notifyAdLoaded(AdmobRewardedAd.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code and message are taken from AdMob's LoadAdError.
                errorCode = loadAdError.getCode();
                errorMessage = loadAdError.getMessage();
                AdmobRewardedAd.this.notifyAdLoadFailed(AdmobRewardedAd.this);
            }
        };
        RewardedAd.load(AdManager.getContext(), unitId, buildRequest(), loadCallback);
        AdLogger.logRewardedLoad(getUnitId(), adTag);
    }
}
