/*
 * Groups several native ads behind one NativeAd2. The outer listener receives each child's
 * load-start, loaded, failed and shown callbacks through one forwarding listener. Pause, resume
 * and destroy reach each child before the superclass handles them. Destroy also empties the list,
 * after which the description reports a count of 0.
 */
package ad.priority;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import ad.nativeads.NativeAd2;
import ad.nativeads.NativeAdListener;
import dordalix.AdBase;

public class PriorityNativeAd extends NativeAd2 {
    /**
     * Raw list of NativeAd2 objects; every use casts each element.
     */
    private final List nativeAds;
    private NativeAdListener listener = null;

    /**
     * Each callback is dropped while listener is null; the nativeAd passed on is the child that
     * raised it, not this wrapper.
     */
    private final NativeAdListener forwardingListener = new NativeAdListener() {
        @Override
        public void onNativeAdFailed(NativeAd2 nativeAd, String s) {
            if (listener != null) listener.onNativeAdFailed(nativeAd, s);
        }

        @Override
        public void onNativeAdLoadStart(NativeAd2 nativeAd) {
            if (listener != null) listener.onNativeAdLoadStart(nativeAd);
        }

        @Override
        public void onNativeAdLoaded(NativeAd2 nativeAd) {
            if (listener != null) listener.onNativeAdLoaded(nativeAd);
        }

        @Override
        public void onNativeAdShown(NativeAd2 nativeAd) {
            if (listener != null) listener.onNativeAdShown(nativeAd);
        }
    };

    public PriorityNativeAd(List nativeAds) {
        // Copied so that changes to the caller's list, and the clear() on destroy, touch only this
        // wrapper's list.
        this.nativeAds = new ArrayList(nativeAds);
    }

    @Override
    public void setListener(NativeAdListener listener) {
        this.listener = listener;

        // Every child gets the same forwarding listener, so the outer listener hears from
        // whichever child reports.
        for (Object obj : nativeAds) {
            ((NativeAd2) obj).setListener(forwardingListener);
        }
    }

    @Override
    public String getDescription() {
        return String.format("Priority Native Ad, count: %d", new Object[]{this.nativeAds.size()});
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public AdBase.AdPlatform getAdType() {
        return AdBase.AdPlatform.ADP_INNER;
    }

    @Override
    public double getRevenue() {
        // Returns 0.0 whatever the children report.
        return 0.0;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Children are paused first; super runs last, the reverse of the order in PriorityAd.
        for (Object obj : this.nativeAds) {
            NativeAd2 nativeAd2 = (NativeAd2) obj;
            nativeAd2.onActivityPaused(activity);
        }
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Object obj : this.nativeAds) {
            NativeAd2 nativeAd2 = (NativeAd2) obj;
            nativeAd2.onActivityResumed(activity);
        }
        super.onActivityResumed(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Object obj : this.nativeAds) {
            NativeAd2 nativeAd2 = (NativeAd2) obj;
            nativeAd2.onActivityDestroyed(activity);
        }
        // Cleared only after every child has been told of the destroy, so no child is skipped.
        this.nativeAds.clear();
        super.onActivityDestroyed(activity);
    }
}
