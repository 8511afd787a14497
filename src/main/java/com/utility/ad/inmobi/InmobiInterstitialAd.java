/*
 * Adapts an InMobiInterstitial to the RetryInterAd base class. The constructor builds the listener
 * and the SDK interstitial at once, so the placement id must parse as a long. loadAd2 sets
 * pendingLoad when the SDK is not yet initialized, and the parser's init callback later restarts
 * the load through loadIfPending. The listener turns SDK events into the base class callbacks, and
 * isReady shows the ad when the base class reports it loaded.
 */
package com.utility.ad.inmobi;

import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import ad.priority.AdEventLogger;
import dordalix.AdBase.AdPlatform;
import dordalix.RetryInterAd;

import java.util.Map;

public class InmobiInterstitialAd extends RetryInterAd {
    private String placementId;
    private InMobiInterstitial interstitial;
    private InterstitialAdEventListener interstitialListener;
    /**
     * Set only by loadAd2 when the SDK is not initialized; cleared in loadIfPending.
     */
    private boolean pendingLoad = false;

    public InmobiInterstitialAd(Context context, String placementId){
        this.placementId = placementId;

        interstitialListener = new InterstitialAdEventListener() {

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial,
                    @NonNull AdMetaInfo info) {
                super.onAdLoadSucceeded(inMobiInterstitial, info);
                onAdLoaded2(InmobiInterstitialAd.this);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial,
                    @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                // The qualifier is needed: an unqualified onAdLoadFailed would resolve to the
                // listener's own method of that name, not the base class one.
                InmobiInterstitialAd.this.onAdLoadFailed(InmobiInterstitialAd.this);
            }

            @Override
            public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial,
                    @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                // Fetch failures send no notification to the base class.
                super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial,
                    @NonNull AdMetaInfo info) {
                super.onAdDisplayed(inMobiInterstitial, info);
                onAdShown(InmobiInterstitialAd.this, "inmobi", placementId);
            }
            @Override
            public void onAdDisplayFailed(
                    @NonNull InMobiInterstitial inMobiInterstitial) {
                // A failed display is reported as a close, the same as a dismissal, so the base
                // class sees the ad as finished either way.
                super.onAdDisplayFailed(inMobiInterstitial);
                onAdClosed(InmobiInterstitialAd.this);
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                onAdClosed(InmobiInterstitialAd.this);
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial,
                    Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                onAdClicked2(InmobiInterstitialAd.this);
            }
        };

        interstitial = new InMobiInterstitial(context, Long.parseLong(placementId), interstitialListener);
    }

    /**
     * Goes through startLoad() rather than loadAd2(), so the base class load path runs again.
     */
    public void loadIfPending(){
        if(pendingLoad){
            pendingLoad = false;
            startLoad();
        }
    }
    @Override
    protected boolean isReady2() {
        // Asks the SDK whether it holds a loaded ad.
        return interstitial.isReady();
    }

    @Override
    protected void loadAd2() {
        // Defer until the SDK has finished initializing
        if(!InMobiSdk.isSDKInitialized()){
            pendingLoad = true;
            return;
        }

        interstitial.load();
        // Logs the request with the placement id as the tag, together with the base class's state
        // field.
        AdEventLogger.interAdRequest(getTag(), state);
        AdEventLogger.logDebug(String.format("reload inter ad, decs: %s", getNetworkName()));
    }

    @Override
    public boolean isReady() {
        // Returns false without showing when the base class says nothing is loaded; otherwise the
        // call shows the ad, so asking for readiness also starts the display.
        if(!isLoaded()){
            return false;
        }

        interstitial.show();
        return true;
    }

    @Override
    public String getNetworkName() {
        return "inmobi";
    }

    @Override
    public String getDescription() {
        return "inmobi";
    }

    @Override
    public String getTag() {
        return placementId;
    }

    @Override
    public AdPlatform getAdType() {
        return AdPlatform.ADP_INMOBI;
    }
}
