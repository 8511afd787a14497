package adunits;

import android.app.Activity;

import ad.nativeads.NativeAd2;
import ad.nativeads.NativeAdListener;
import ad.priority.AdEventLogger;
import dordalix.AdBase;

/**
 * A native ad unit of one network. load runs prepareLoad once, then the unit's reload; the unit
 * reports its events through the notify methods to the NativeAdListener and the event log.
 * requestTag counts the loads started.
 */
public abstract class BaseAdUnit extends NativeAd2 {
    protected int requestTag = 0;
    private NativeAdListener listener;

    public abstract String getAdUnitId();

    public abstract AdBase.AdPlatform getPlatform();

    /** Starts a request of the network's ad. */
    protected abstract void reload();

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        prepareLoad();
        reload();
    }

    protected void prepareLoad() {
        requestTag++;
        if (listener != null) {
            listener.onNativeAdLoadStart(this);
        }
    }

    public void onPause(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onPause(activity);
    }

    protected void notifyLoaded(BaseAdUnit ad) {
        AdEventLogger.nativeAdSuccess(getAdUnitId(), requestTag);
        if (listener != null) {
            listener.onNativeAdLoaded(ad);
        }
    }

    protected void notifyLoadFailed(BaseAdUnit ad, String error) {
        AdEventLogger.nativeAdFailed(getAdUnitId(), requestTag);
        if (listener != null) {
            listener.onNativeAdFailed(ad, error);
        }
    }

    protected void notifyImpression(BaseAdUnit ad) {
        AdEventLogger.nativeAdImpression(getAdUnitId(), requestTag, 0);
        if (listener != null) {
            listener.onNativeAdShown(ad);
        }
    }

    protected void notifyClicked(BaseAdUnit ad) {
        AdEventLogger.nativeAdClick(getAdUnitId(), requestTag, 0);
    }

    @Override
    public AdBase.AdPlatform getAdType() {
        return getPlatform();
    }

    @Override
    public String getDescription() {
        return getNetworkName() + ":" + getAdUnitId();
    }

    @Override
    public String getTag() {
        return getAdUnitId();
    }
}
