/*
 * Pairs a portrait and a landscape interstitial and routes each query, load and show through
 * OrientationDispatcher with this instance. Child callbacks pass through one inner listener that
 * logs and forwards to the caller's listener. setOrientation reloads once for the new orientation
 * if load was requested. canShow applies the interval rule only when both children are
 * IntervalInterstitialAd.
 */
package com.raldarel.spider.ad.orientational;

import android.util.Log;

import com.raldarel.spider.ad.IntervalInterstitialAd;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;

public class OrientationInterstitialAd extends InterstitialAd implements Orientational {

    public static final String TAG = "OrientationInterAd";
    private final InterstitialAd portAd;
    private final InterstitialAd landAd;

    private InterstitialAdListener outerListener = null;

    private final InterstitialAdListener innerListener = new InterstitialAdListener() {
        @Override
        public void onClick(InterstitialAd ad) {
            Log.i(TAG, "click ad: " + ad.getDescription());
            if (outerListener != null) {
                outerListener.onClick(ad);
            }
        }

        @Override
        public void onDismiss(InterstitialAd ad) {
            Log.i(TAG, "ad dismiss: " + ad.getDescription());
            if (outerListener != null) {
                outerListener.onDismiss(ad);
            }
        }

        @Override
        public void onFailure(InterstitialAd ad) {
            Log.i(TAG, "load ad on failure: " + ad.getDescription());
            if (outerListener != null) {
                outerListener.onFailure(ad);
            }
        }

        @Override
        public void onShow(InterstitialAd ad, String adProvider, String style) {
            Log.i(TAG, "show ad: " + ad.getDescription());
            if (outerListener != null) {
                outerListener.onShow(ad, adProvider, style);
            }
        }

        @Override
        public void onSuccess(InterstitialAd ad) {
            Log.i(TAG, "load ad on success: " + ad.getDescription());
            if (outerListener != null) {
                outerListener.onSuccess(ad);
            }
        }
    };

    /**
     * Set by load(listener) and cleared after the first orientation change has reloaded.
     */
    private boolean callLoad = false;

    private int orientation;

    public OrientationInterstitialAd(
            int orientation,
            InterstitialAd portAd,
            InterstitialAd landAd
    ){
        this.portAd = portAd;
        this.landAd = landAd;
        this.orientation = orientation;
    }

    @Override
    public String getDescription() {
        return (String) callByOrientation(portAd::getDescription, landAd::getDescription);
    }

    @Override
    public String getID() {
        return (String) callByOrientation(portAd::getID, landAd::getID);
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return (AbstractAd.ADProvider) callByOrientation(portAd::getProvider, landAd::getProvider);
    }

    public boolean canShow() {
        // If either child is not an IntervalInterstitialAd, this returns true with no interval
        // check. With both wrapped, their static timing makes them share one clock.
        if (portAd instanceof IntervalInterstitialAd && landAd instanceof IntervalInterstitialAd){
            return (boolean) callByOrientation(
                    ((IntervalInterstitialAd) portAd)::canShow,
                    ((IntervalInterstitialAd) landAd)::canShow
            );
        }

        return true;
    }

    @Override
    public boolean isLoaded() {
        return (boolean) callByOrientation(portAd::isLoaded, landAd::isLoaded);
    }

    @Override
    public void load(InterstitialAdListener adViewListener) {
        callLoad = true;
        this.outerListener = adViewListener;
        load();
    }

    @Override
    public boolean show() {
        // This does not call canShow; any interval limit comes from the chosen child's own show.
        return  (boolean) callByOrientation(portAd::show, landAd::show);
    }

    @Override
    public boolean isLoaded(AbstractAd.ADProvider adProvider) {
        return (boolean) callByOrientation(
                ()->portAd.isLoaded(adProvider),
                ()->landAd.isLoaded(adProvider)
        );
    }

    @Override
    public boolean show(AbstractAd.ADProvider adProvider) {
        return (boolean) callByOrientation(
                ()->portAd.show(adProvider),
                ()->landAd.show(adProvider)
        );
    }

    public void setOrientation(int orientation) {
        if (this.orientation == orientation){
            return;
        }

        this.orientation = orientation;

        // The public load sets callLoad back to true, so the false assigned afterward is what
        // stops later orientation changes from reloading.
        if (callLoad){
            load(outerListener);
            callLoad = false;
        }
    }

    /**
     * Both children load with the shared inner listener, which forwards to the caller's saved
     * listener.
     */
    private void load(){
        runByOrientation(()->portAd.load(innerListener), ()->landAd.load(innerListener));
    }

    public void runByOrientation(OrientationRunnable port, OrientationRunnable land) {
        OrientationDispatcher.run(this, port, land);
    }

    /**
     * Returns Object, so every caller casts the result to the type the children return.
     */
    public Object callByOrientation(OrientationSupplier port, OrientationSupplier land) {
        return OrientationDispatcher.call(this, port, land);
    }
}
