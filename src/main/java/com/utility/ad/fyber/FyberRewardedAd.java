/*
 * Rewarded ad on the retrying base class, built the same way as the interstitial. loadAd replaces
 * the spot and requests an ad, and the request listener records or clears the last error before
 * reporting the outcome. Once loaded, isAdReady attaches the display and reward listeners and
 * shows the ad on the current activity. getErrorCode and getErrorMessage return what the last
 * failed request stored, until the next successful request clears it.
 */
package com.utility.ad.fyber;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import app.reward.retry.RetryingRewardAd;
import dordalix.AdBase.AdPlatform;

/**
 * Rewarded ad with one spot, replaced on every reload. It also reports the reward and the last
 * load error.
 * RetryingRewardAd's callbacks are named out of step, as in the other networks' rewarded ads:
 * onRewardAdClosed reports a load, onRewardAdLoadStart a failure, onRewardAdFailed the display,
 * onRewardAdShown a click and onRewardAdLoaded the close.
 */
public class FyberRewardedAd extends RetryingRewardAd {
    private String adId;
    private InneractiveAdSpot currentSpot;
    /**
     * A value of -1 with an empty message means no failure since the last successful load; a
     * failure stores the error enum's ordinal and its text.
     */
    private int errorCode = -1;
    private String errorMessage = "";

    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
            // The error is cleared before the base class is told, so anything that reads it from
            // within that callback sees no error.
            errorCode = -1;
            errorMessage = "";

            onRewardAdClosed(FyberRewardedAd.this);
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
            // The code is the constant's position in InneractiveErrorCode and the message is its
            // toString text. Both are stored before the base class is told, for the same reason as
            // on success.
            errorCode = inneractiveErrorCode.ordinal();
            errorMessage = inneractiveErrorCode.toString();

            onRewardAdLoadStart(FyberRewardedAd.this);
        }
    };

    private InneractiveFullscreenAdEventsListener eventsListener = new InneractiveFullscreenAdEventsListener() {
        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            onRewardAdFailed(FyberRewardedAd.this, "fyber", adId);
        }
        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            onRewardAdShown(FyberRewardedAd.this);
        }
        @Override
        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
            onRewardAdLoaded(FyberRewardedAd.this);
        }
        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

        }
    };

    private InneractiveFullScreenAdRewardedListener rewardedListener = new InneractiveFullScreenAdRewardedListener() {
        @Override
        public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
            // The reward arrives through its own callback, separate from dismissal, so it may come
            // before or without the close (onRewardAdLoaded).
            onRewardEarned(FyberRewardedAd.this);
        }
    };

    FyberRewardedAd(Context context, String adId) {
        this.adId = adId;
    }

    @Override
    public String getNetworkName() {
        return "fyber";
    }

    @Override
    public String getDescription() {
        return "fyber";
    }

    @Override
    public AdPlatform getAdType() {
        return AdPlatform.ADP_FYBER;
    }

    @Override
    public String getTag() {
        return adId;
    }

    @Override
    public boolean isAdReady() {
        // Returns false without touching the spot until the base class reports a load; otherwise
        // both listeners are attached and the ad is shown as part of this call.
        if (!isLoaded()) {
            return false;
        }
        InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) currentSpot.getSelectedUnitController();
        controller.setEventsListener(eventsListener);
        // The reward listener is attached separately from the events listener; without this call
        // it would never be attached, and onRewardEarned would not run.
        controller.setRewardedListener(rewardedListener);
        controller.show(AdManager.getCurrentActivity());
        return true;
    }

    @Override
    protected boolean isLoadCapped() {
        // Reports whether the current spot holds a ready ad. Like the other spot calls, it needs
        // loadAd to have run once, because currentSpot starts null.
        return currentSpot.isReady();
    }

    @Override
    protected void loadAd() {
        // The previous spot is destroyed before a new one is made, so a reload discards any ad
        // that was loaded but not shown.
        if (currentSpot != null) {
            currentSpot.destroy();
            currentSpot = null;
        }
        currentSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        controller.addContentController(new InneractiveFullscreenVideoContentController());
        currentSpot.addUnitController(controller);
        // The request listener goes on before requestAd; the display and reward listeners wait
        // until isAdReady shows the ad.
        currentSpot.setRequestListener(requestListener);
        InneractiveAdRequest request = new InneractiveAdRequest(adId);
        currentSpot.requestAd(request);
        AdEventLogger.rewardedAdRequest(getTag(), adSource);

    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
