/*
 * Shows one native ad at a time as a banner, inside a single NativeAdView that the constructor
 * inflates and hides with alpha 0. loadAd builds an AdLoader and sets the loading flag. When an ad
 * arrives, the native-ad callback fills the view, destroys the previous ad and keeps the new one.
 * The listener then makes the view visible and reports the load, or clears the flag and reports a
 * failure. attachToContainer and detachFromContainer move that one view between parent containers,
 * and each new load reuses the same view.
 */
package com.utility.ad.googlenative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.json.JSONObject;

import adbanner.BaseBannerAd;
import com.raldarel.spider.R;
import dordalix.AdBase;

public class GoogleNativeBannerAd extends BaseBannerAd {

    /**
     * Turns the SDK's callbacks into the base class's notifications. Only click, load and load
     * failure are passed on; close, impression and open just call the default implementation.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            notifyClicked(GoogleNativeBannerAd.this);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            loading = false;
            notifyLoadFailed(GoogleNativeBannerAd.this);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdLoaded() {
            // Clears the flag before notifying, so isLoading reports false to anything that reacts
            // to the load.
            loading = false;
            // The view has been hidden since construction; after the first successful load it
            // stays visible for every later load.
            adView.setAlpha(1);
            notifyLoaded(GoogleNativeBannerAd.this);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }
    };
    private final Context context;
    private final String adUnitId;
    private final NativeAdView adView;
    /**
     * Set in loadAd just before the request is sent, and cleared only by onAdLoaded or
     * onAdFailedToLoad.
     */
    private boolean loading = false;
    /**
     * The parent that adView was added to, or null while the view is detached.
     */
    private ViewGroup container = null;
    /**
     * The ad now bound to adView, kept so it can be destroyed when a newer ad replaces it.
     */
    private NativeAd currentNativeAd = null;

    GoogleNativeBannerAd(Context context, String adUnitId, int valid) {
        this(context, adUnitId, valid, null);
    }

    GoogleNativeBannerAd(Context context, String adUnitId, int valid, JSONObject configJson) {
        super(valid, configJson);
        this.context = context;
        this.adUnitId = adUnitId;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the view has no parent until attachToContainer adds it.
        // Alpha 0 keeps it laid out but unseen until an ad loads.
        adView = (NativeAdView) inflater.inflate(R.layout.native_ad_big_template_layout, null);
        adView.setAlpha(0);
    }

    private AdRequest buildAdRequest() {
        // A request with default settings, built fresh for every load.
        return (new AdRequest.Builder()).build();
    }

    private static void populateNativeAdView(NativeAd nativeAd,
                                             NativeAdView adView) {

        LinearLayout layoutCall = adView.findViewById(NativeAdViewIds.ad_container);
        TextView taHeadLine = adView.findViewById(NativeAdViewIds.ad_headline);
        ImageView ivIcon = adView.findViewById(NativeAdViewIds.ad_app_icon);
        TextView taBody = adView.findViewById(NativeAdViewIds.ad_body);

        // Registering the asset views lets the SDK link them to the ad. The whole ad_container
        // layout acts as the call-to-action area.
        adView.setCallToActionView(layoutCall);
        adView.setHeadlineView(taHeadLine);
        adView.setIconView(ivIcon);
        adView.setBodyView(taBody);


        taHeadLine.setText(nativeAd.getHeadline());

        // A missing body or icon is set INVISIBLE rather than GONE, so the template keeps its
        // space and the layout does not shift between ads.
        if (nativeAd.getBody() == null) {
            taBody.setVisibility(View.INVISIBLE);
        } else {
            taBody.setVisibility(View.VISIBLE);
            taBody.setText(nativeAd.getBody());
        }

        if (nativeAd.getIcon() == null) {
            ivIcon.setVisibility(View.INVISIBLE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void attachToContainer(@NonNull ViewGroup viewGroup) {
        // A View can have only one parent, and addView throws IllegalStateException for a view
        // that already has one. Detaching first lets the ad move from one container to another.
        detachFromContainer();
        container = viewGroup;
        viewGroup.addView(adView);
    }


    @Override
    public void setAdVisibility(int visibility) {
        adView.setVisibility(visibility);
    }

    @Override
    public String getDescription() {
        return "google-native";
    }

    @Override
    public String getPlacementId() {
        return adUnitId;
    }

    @Override
    public AdBase.AdPlatform getAdPlatform() {
        return AdBase.AdPlatform.ADP_ADMOB_NATIVE;
    }

    @Override
    public void detachFromContainer() {

        // Returns without doing anything when the view is not attached, so repeated calls have no
        // effect.
        if (container == null) {
            return;
        }

        container.removeView(adView);
        container = null;
    }

    @Override
    protected boolean isLoading() {
        return loading;
    }

    @Override
    protected void loadAd() {

        AdLoader adLoader = (new AdLoader.Builder(context, adUnitId))
                .forNativeAd(nativeAd -> {
                    // The new ad is bound to the view before the old one is destroyed, so the view
                    // always holds a live ad. On the first load currentNativeAd is null and
                    // nothing is destroyed.
                    populateNativeAdView(nativeAd, adView);
                    if (currentNativeAd != null) {
                        currentNativeAd.destroy();
                    }
                    currentNativeAd = nativeAd;
                })
                .withAdListener(adListener)
                .build();

        // Set after the loader is built and before the request is sent, so a build failure leaves
        // the flag false.
        loading = true;


        adLoader.loadAd(buildAdRequest());
    }
}
