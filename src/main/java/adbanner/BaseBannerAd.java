/*
 * Base class for a single-network banner. Subclasses run the network request in loadAd and report
 * back through notifyLoaded, notifyLoadFailed and notifyClicked, which forward to the
 * AdViewListener given to load. Each load result schedules refreshRunnable on the main looper
 * after refresh seconds. When it fires, it starts loadAd again only if the banner is attached, the
 * activity is not paused and no request is running. The container and lifecycle methods set
 * attached and paused, and removeFromContainer drops any pending refresh.
 */
package adbanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.utility.ad.view.AdView;
import com.utility.ad.view.AdViewListener;

import dordalix.AdBase;

import org.json.JSONObject;

/**
 * A banner of one network drawn in its own view. load starts the network's loadAd unless a load
 * is running; the banner reports through notifyLoaded, notifyLoadFailed and notifyClicked. While
 * it sits in a container and refresh is above 0, it loads again every refresh seconds, except
 * between the activity's pause (or destroy) and its resume.
 */
public abstract class BaseBannerAd extends AdView {
    private final int refresh;
    private final JSONObject extInfo;
    /**
     * On the main looper, refreshRunnable and the loads it starts run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;
    private boolean loaded = false;
    private boolean attached = false;
    private boolean paused = false;

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // A skipped run schedules nothing; the next schedule comes from a load result or from
            // onActivityResumed while attached.
            if (attached && !paused && !isLoading()) {
                loadAd();
            }
        }
    };

    protected BaseBannerAd(int refresh, JSONObject extInfo) {
        this.refresh = refresh;
        this.extInfo = extInfo;
    }

    protected abstract boolean isLoading();

    protected abstract void loadAd();

    public abstract void attachToContainer(ViewGroup container);

    public abstract void detachFromContainer();

    public abstract void setAdVisibility(int visibility);

    public abstract String getPlacementId();

    public abstract AdBase.AdPlatform getAdPlatform();

    @Override
    public AdBase.AdPlatform getAdType() {
        return getAdPlatform();
    }

    @Override
    public String getTag() {
        return getPlacementId();
    }

    @Override
    public void load(AdViewListener listener) {
        // The listener is replaced even when a load is already running, so that load reports to
        // the new listener.
        this.listener = listener;
        if (!isLoading()) {
            loadAd();
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void addInViewGroup(ViewGroup viewGroup) {
        // Attaching schedules no refresh; the next one follows a load result or a resume.
        attached = true;
        attachToContainer(viewGroup);
    }

    @Override
    public void removeFromContainer() {
        attached = false;
        // The pending refresh is dropped so a detached banner doesn't load again.
        handler.removeCallbacks(refreshRunnable);
        detachFromContainer();
    }

    @Override
    public void setVisibility(int visibility) {
        setAdVisibility(visibility);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // A resume starts a full new delay, replacing any pending refresh.
        if (attached) {
            scheduleRefresh();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        paused = true;
    }

    protected void notifyLoaded(BaseBannerAd ad) {
        loaded = true;
        if (listener != null) {
            listener.onSuccess(ad);
        }
        // This is scheduled whether or not the banner is attached; the runnable checks attached
        // when it fires.
        scheduleRefresh();
    }

    protected void notifyLoadFailed(BaseBannerAd ad) {
        if (listener != null) {
            listener.onFailure(ad);
        }
        // A failure also schedules another try after the same delay.
        scheduleRefresh();
    }

    protected void notifyClicked(BaseBannerAd ad) {
        if (listener != null) {
            listener.onClick(ad);
        }
    }

    private void scheduleRefresh() {
        // Removing first keeps at most one refresh pending.
        handler.removeCallbacks(refreshRunnable);
        if (refresh > 0) {
            // refresh is in seconds, so 30 gives 30000 ms; the long literal keeps the product in
            // long.
            handler.postDelayed(refreshRunnable, refresh * 1000L);
        }
    }
}
