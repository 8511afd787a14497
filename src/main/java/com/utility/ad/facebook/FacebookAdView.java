/*
 * Wraps one Audience Network banner view of a fixed placement so that the banner base class can
 * load, place and report it. The SDK listener turns load results and clicks into the base class's
 * notifications. A loading flag is raised when a load starts and dropped on either outcome, which
 * tells the base whether a request is still out. The same view is reused for every reload and
 * moved between containers.
 */
package com.utility.ad.facebook;

import adbanner.BaseBannerAd;
import dordalix.AdBase.AdPlatform;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import org.json.JSONObject;

/**
 * Audience Network banner of one placement, 50 dp high. The same banner view is loaded again on
 * refresh and moved between containers.
 */
public class FacebookAdView extends BaseBannerAd {
    private final String placementId;
    private final AdView adView;
    /**
     * True from loadAd until the SDK answers with a load or an error; clicks leave it unchanged.
     */
    private boolean loading = false;

    FacebookAdView(Context context, String placementId, int validTime, JSONObject extInfo) {
        super(validTime, extInfo);
        this.placementId = placementId;
        adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                loading = false;
                notifyLoadFailed(FacebookAdView.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                notifyLoaded(FacebookAdView.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                notifyClicked(FacebookAdView.this);
            }

            // Impressions are not forwarded to the base.
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    protected boolean isLoading() {
        return loading;
    }

    @Override
    protected void loadAd() {
        loading = true;
        adView.loadAd();
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        // A view can have only one parent, so the banner leaves any earlier container first;
        // adding it while it is still attached would throw.
        detachFromContainer();
        container.addView(adView);
    }

    @Override
    public void detachFromContainer() {
        // Does nothing when the banner is not in a container.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void setAdVisibility(int visibility) {
        adView.setVisibility(visibility);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.ADP_FACEBOOK;
    }

    @Override
    public String getDescription() {
        return "facebook";
    }

    @Override
    public String getNetworkName() {
        return "facebook";
    }
}
