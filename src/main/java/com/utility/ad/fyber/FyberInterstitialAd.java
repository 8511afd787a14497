/*
 * Interstitial ad on the retrying base class. loadAd2 discards any previous spot, builds a new one
 * with a full-screen video controller and requests an ad; the request listener passes the outcome
 * to the base through onAdLoaded2 or onAdLoadFailed. Once isLoaded holds, isReady attaches the
 * display listener and shows the ad on the current activity. That listener turns impression, click
 * and dismissal into base callbacks and ignores the other events.
 */
package com.utility.ad.fyber;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import dordalix.RetryInterAd;
import dordalix.AdBase.AdPlatform;

public class FyberInterstitialAd extends RetryInterAd {
    private String adId;
    private InneractiveAdSpot currentSpot;

    /**
     * Shared by every spot that loadAd2 creates; it only reports to the base class and keeps no
     * state of its own.
     */
    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
            onAdLoaded2(FyberInterstitialAd.this);
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
            onAdLoadFailed(FyberInterstitialAd.this);
        }
    };

    /**
     * Attached by isReady just before each show, not at load time.
     */
    private InneractiveFullscreenAdEventsListener eventsListener = new InneractiveFullscreenAdEventsListener() {
        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            onAdShown(FyberInterstitialAd.this, "fyber", adId);
        }
        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            onAdClicked2(FyberInterstitialAd.this);
        }
        @Override
        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
            onAdClosed(FyberInterstitialAd.this);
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

    FyberInterstitialAd(Context context, String adId) {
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
    public String getTag() {
        return adId;
    }

    @Override
    public AdPlatform getAdType() {
        return AdPlatform.ADP_FYBER;
    }

    @Override
    public boolean isReady() {
        // Returns false with no side effect until the base class reports a load; otherwise this
        // call itself shows the ad and returns true.
        if (!isLoaded()) {
            return false;
        }
        InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) currentSpot.getSelectedUnitController();
        controller.setEventsListener(eventsListener);
        controller.show(AdManager.getCurrentActivity());
        return true;
    }

    @Override
    protected boolean isReady2() {
        // Asks the SDK whether the current spot holds a ready ad. currentSpot is null until
        // loadAd2 first runs, so this needs a load to have started.
        return currentSpot.isReady();
    }

    @Override
    protected void loadAd2() {
        // Destroying the old spot before replacing it keeps only one spot alive for each ad
        // object.
        if (currentSpot != null) {
            currentSpot.destroy();
            currentSpot = null;
        }

        currentSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        controller.addContentController(new InneractiveFullscreenVideoContentController());
        currentSpot.addUnitController(controller);
        // The listener is set before requestAd so that the outcome of this request reaches the
        // base class.
        currentSpot.setRequestListener(requestListener);
        InneractiveAdRequest request = new InneractiveAdRequest(adId);
        currentSpot.requestAd(request);
        AdEventLogger.interAdRequest(getTag(), state);
        AdEventLogger.logDebug(String.format("reload inter ad, decs: %s", getNetworkName()));
    }
}
