/*
 * Wraps an InMobiBanner in a FrameLayout that the host attaches to and detaches from its own view
 * tree. loadAd puts the request off through pendingLoad until the SDK is initialized. The banner
 * view is created on the first real load and sized from AdManager's banner size mode. The listener
 * clears the loading flag and forwards loads, failures and clicks to the base class notifications.
 * Pause and resume reach the banner only once it exists.
 */
package com.utility.ad.inmobi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import ad.priority.AdEventLogger;
import lorveno.AdManager;
import adbanner.BaseBannerAd;
import dordalix.AdBase.AdPlatform;

import java.util.Map;

import org.json.JSONObject;

public class InmobiBannerAd extends BaseBannerAd {
    /**
     * Set just before banner.load() and cleared by the success or failure callback; exposed
     * through isLoading.
     */
    private boolean loading = false;
    private InMobiBanner banner;
    private ViewGroup container;
    /**
     * Height in dp; layoutBanner recomputes it and converts it to pixels for the layout params.
     */
    private int bannerHeight = 50;
    private String placementId;
    private BannerAdEventListener bannerListener;
    /**
     * Set when loadAd runs before the SDK is initialized; the parser's init callback clears it
     * through loadIfPending.
     */
    private boolean pendingLoad;

    public InmobiBannerAd(Context ctx, String id, int prior, JSONObject params) {
        super(prior, params);

        placementId = id;

        // Built here but attached only in loadAd, when the banner itself is created.
        bannerListener = new BannerAdEventListener() {

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner,
                    @NonNull AdMetaInfo info) {
                super.onAdLoadSucceeded(inMobiBanner, info);
                loading = false;
                AdEventLogger.logDebug("inmobi adview loaded");
                notifyLoaded(InmobiBannerAd.this);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner,
                    @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                loading = false;
                notifyLoadFailed(InmobiBannerAd.this);
            }

            // Fetch failures only reach super: loading stays as it is and no base notification is
            // sent.
            @Override
            public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner,
                    @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
            }

            @Override
            public void onAdClicked(
                    @NonNull InMobiBanner inMobiBanner,
                    Map<Object, Object> map) {
                super.onAdClicked(inMobiBanner, map);
                notifyClicked(InmobiBannerAd.this);
            }
        };

        // Created at once so that attach, detach and visibility changes work before any banner
        // exists.
        container = new FrameLayout(ctx);
    }

    private void layoutBanner(){
        // System metrics describe the whole screen; for example, 1080 px at density 2.75 gives
        // screenWidthDip 392.
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;
        final int screenWidthDip = (int)(screenWidth / metrics.density);

        bannerHeight = 50;
        int bannerWidth = screenWidth;
        int bannerWidthDip = screenWidthDip;

        // Modes 1 and 6 choose the height by screen height: 50 dp up to 900 dp tall, 90 dp above
        // that. Mode 3 is full width at 90 dp, mode 4 is fixed 320x50, mode 5 is fixed 768x90, and
        // any other mode is full width at 50 dp.
        int mode = AdManager.getBannerSizeModeValue();
        if (mode == 1 || mode == 6) {
            if ((int) (metrics.heightPixels / metrics.density) <= 900) {
                banner.setBannerSize(bannerWidthDip, 50);
            } else {
                bannerHeight = 90;
                banner.setBannerSize(bannerWidthDip, 90);
            }
        } else if(AdManager.getBannerSizeModeValue() == 3) {
            bannerHeight = 90;
            banner.setBannerSize(bannerWidthDip, 90);
        } else if(AdManager.getBannerSizeModeValue() == 4) {
            // setBannerSize takes dp, while the layout width is in pixels; at density 2.75 this
            // gives 880 px.
            bannerWidth = (int)(metrics.density * 320);
            banner.setBannerSize(320, 50);
        } else if(AdManager.getBannerSizeModeValue() == 5) {
            bannerWidth = (int)(metrics.density * 768);
            bannerHeight = 90;
            banner.setBannerSize(768, 90);
        } else {
            banner.setBannerSize(bannerWidthDip, 50);
        }
        // Height is converted to pixels here; for example, 90 dp at density 2 gives 180 px.
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(bannerWidth, (int)(bannerHeight * metrics.density));
        // Runs only once, because loadAd calls layoutBanner only while banner is still null.
        container.addView(banner, bannerLayoutParams);
    }

    /**
     * The flag is cleared before loadAd. If the SDK is still not initialized, loadAd sets it
     * again.
     */
    public void loadIfPending(){
        if(pendingLoad){
            pendingLoad = false;
            loadAd();
        }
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
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.ADP_INMOBI;
    }

    @Override
    public void detachFromContainer() {
        // attachToContainer calls this first because an Android view that already has a parent
        // cannot be added to another one.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    @Override
    public void attachToContainer(@NonNull ViewGroup parent){
        detachFromContainer();
        parent.addView(container);
    }

    @Override
    public void setAdVisibility(int visible){
        container.setVisibility(visible);
    }

    @Override
    public void onActivityPaused(Activity ctx){
        super.onActivityPaused(ctx);
        // banner stays null until the first load after the SDK is initialized.
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void onActivityResumed(Activity ctx){
        super.onActivityResumed(ctx);
        if (banner != null) {
            banner.resume();
        }
    }

    @Override
    protected boolean isLoading() {
        return loading;
    }

    @Override
    protected void loadAd() {
        // Defer until the SDK has finished initializing
        if(!InMobiSdk.isSDKInitialized()){
            pendingLoad = true;
            return;
        }

        if(banner == null){
            // Uses the application context, not the constructor's ctx; a non-numeric placement id
            // throws NumberFormatException here.
            banner = new InMobiBanner(AdManager.getContext(), Long.parseLong(placementId));
            banner.setListener(bannerListener);
            layoutBanner();
        }

        // Set before the request so isLoading reports true while it is in flight; the request is
        // logged with 0 as its second argument.
        loading = true;
        banner.load();
        AdEventLogger.bannerAdRequest(getPlacementId(), 0);
    }
}
