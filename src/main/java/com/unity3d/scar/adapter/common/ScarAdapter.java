package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

import listener.ScarAdListener;
import model.AdPlacement;
import model.ScarAdRequest;

/**
 * An SCAR Adapter.
 */
public interface ScarAdapter {

    /**
     * Initialize the SDK.
     *
     * @param context  for SDK initialization.
     * @param pids     placement IDs that have requested to be loaded.
     * @param listener listener for initialization.
     */
    void initialize(Context context, List pids, ScarAdListener listener);

    /**
     * Set user consent.
     *
     * @param context for setting consent.
     * @param consent consent value.
     * @param listener listener for method errors.
     */
    void setConsent(Context context, boolean consent, ScarAdListener listener);

    /**
     * Load an rewarded video ad for the given placement.
     *
     * @param context   application context.
     * @param placement Ad placement.
     * @param listener  for rewarded video ad lifecycle callbacks.
     */
    void loadRewardedAd(Context context, AdPlacement placement, ScarRewardedListener listener);

    /**
     * Load an interstitial ad for the given placement.
     *
     * @param context   application context.
     * @param placement Ad placement.
     * @param listener  for interstitial ad lifecycle callbacks.
     */
    void loadInterstitialAd(Context context, AdPlacement placement, ScarInterstitialListener listener);

    /**
     * Load a banner ad for the given placement.
     *
     * @param context   application context.
     * @param view the container to add the banner to.
     * @param placement Ad placement.
     * @param width width of the banner ad.
     * @param height height of the banner ad.
     * @param listener for banner ad lifecycle callbacks.
     */
    void loadBannerAd(Context context, RelativeLayout view, AdPlacement placement, int width, int height, ScarBannerListener listener);

    /**
     * Show the ad with the given placement ID.
     *
     * @param activity    the activity to show ad on.
     * @param adUnitId the ad unit for the placement.
     * @param placementId the placement ID.
     */
    void showAd(final Activity activity, String adUnitId, String placementId);

    /**
     * Load an ad for the given request.
     */
    void loadAd(final Context context, final String format, ScarAdRequest scarAdRequest,
        ScarAdListener scarAdListener);

}
