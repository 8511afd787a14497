/*
 * Banner ad that keeps two SDK spots: the current spot, whose ad is bound into a FrameLayout
 * container, and a backup spot that loads the next ad while one is on screen. loadAd picks the
 * spot by the bound flag. When the backup's request succeeds, the shared request listener unbinds
 * and destroys the old spot, promotes the backup to current and creates a fresh backup.
 * attachToContainer moves the container into a new parent layout and binds at once when the
 * current spot already holds an ad.
 */
package com.utility.ad.fyber;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ad.priority.AdEventLogger;
import adbanner.BaseBannerAd;
import dordalix.AdBase.AdPlatform;

import org.json.JSONObject;

public class FyberAdView extends BaseBannerAd {
    private String adUnitId;
    private ViewGroup container;
    /**
     * True from a request until either request callback runs, and reported to the base banner
     * through isLoading.
     */
    private boolean loading = false;
    private InneractiveAdSpot currentSpot;
    private InneractiveAdSpot backupSpot;
    /**
     * True while the current spot's controller is bound to the container; bind and unbind check
     * and flip it so each SDK call runs once per change of state.
     */
    private boolean bound;
    private InneractiveAdSpot.RequestListener requestListener;

    FyberAdView(Context context, String adUnitId, int refreshRate, JSONObject data) {
        super(refreshRate, data);
        // The first spot gets its own banner controller and receives the loads until something is
        // bound.
        currentSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
        currentSpot.addUnitController(controller);
        requestListener = new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                // A failed request changes neither spot, so an ad that is already bound stays on
                // screen.
                loading = false;
                notifyLoadFailed(FyberAdView.this);
            }

            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                loading = false;
                // A success from the backup spot promotes it. unbind must run first because it
                // reads the controller from currentSpot, and the new backup gets the same listener
                // so the next reload reports back here. A success from the current spot skips this
                // and only binds.
                if (inneractiveAdSpot != currentSpot) {
                    unbind();
                    currentSpot.destroy();
                    currentSpot = inneractiveAdSpot;
                    backupSpot = InneractiveAdSpotManager.get().createSpot();
                    InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
                    backupSpot.addUnitController(controller);
                    backupSpot.setRequestListener(requestListener);
                }
                bind();
                AdEventLogger.logDebug("admob adview loaded");
                notifyLoaded(FyberAdView.this);
            }
        };
        currentSpot.setRequestListener(requestListener);
        backupSpot = InneractiveAdSpotManager.get().createSpot();
        controller = new InneractiveAdViewUnitController();
        backupSpot.addUnitController(controller);
        backupSpot.setRequestListener(requestListener);
        container = new FrameLayout(context);
        this.adUnitId = adUnitId;
    }

    private void unbind() {
        if (bound) {
            bound = false;
            InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) currentSpot.getSelectedUnitController();
            controller.unbindView(container);
        }
    }

    public void bind() {
        if (bound) return;
        // The flag is set before the SDK calls, so a repeated call returns early instead of
        // binding the container twice.
        bound = true;

        InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) currentSpot.getSelectedUnitController();
        // Of the banner events only clicks are forwarded to the base class; the others are
        // ignored.
        controller.setEventsListener(new InneractiveAdViewEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

            }
            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                notifyClicked(FyberAdView.this);
            }
            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

            }
            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

            }
            @Override
            public void                                          onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {

            }
            @Override
            public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {

            }
            @Override
            public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {

            }
            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

            }
        });

        controller.bindView(container);
    }

    @Override
    public void attachToContainer(ViewGroup layout) {
        // Removing the container from any earlier parent first means addView never receives a view
        // that already has a parent.
        detachFromContainer();
        layout.addView(container);
        // If the current spot is not ready yet, binding waits for the successful-request callback.
        if (currentSpot.isReady()) {
            bind();
        }
    }

    @Override
    public void setAdVisibility(int visibility) {
        container.setVisibility(visibility);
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
    public String getPlacementId() {
        return adUnitId;
    }

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.ADP_FYBER;
    }

    @Override
    public void detachFromContainer() {
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    @Override
    protected boolean isLoading() {
        return loading;
    }

    @Override
    protected void loadAd() {
        // Each load builds a fresh request for the same unit id. loading is set before the
        // request, so a callback that clears it cannot be overwritten afterwards.
        InneractiveAdRequest adRequest = new InneractiveAdRequest(adUnitId);
        loading = true;
        // While an ad is shown, the next one loads into the backup spot
        if (!bound)
            currentSpot.requestAd(adRequest);
        else {
            backupSpot.requestAd(adRequest);
        }
        AdEventLogger.bannerAdRequest(getPlacementId(), 0);
    }
}
