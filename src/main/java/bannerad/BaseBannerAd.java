package bannerad;

import android.view.View;
import android.view.ViewGroup;

import com.utility.ad.view.AdView;
import com.utility.ad.view.AdViewListener;

import dordalix.AdBase;

import org.json.JSONObject;

/**
 * A banner drawn by its network's own view, which refreshes itself. load asks the network for an
 * ad, unless the banner waits until it is first shown (shouldPreload false); addInViewGroup shows
 * the view in a container and removeFromContainer destroys it. The network reports through
 * onBannerLoaded, onBannerLoadFailed and onBannerClicked, which reach the AdViewListener.
 */
public abstract class BaseBannerAd extends AdView {
    /**
     * The banner's place in its group, for the logs.
     */
    protected int bannerSource;
    private AdViewListener listener;
    private boolean loaded = false;
    private boolean requested = false;

    /**
     * The refresh interval and extra config are the network view's business.
     */
    protected BaseBannerAd(int intervalSec, JSONObject config) {
    }

    public abstract String getAdId();

    public abstract AdBase.AdPlatform getPlatform();

    public abstract void showIn(ViewGroup container);

    protected abstract void reloadAd();

    public abstract void destroy();

    protected boolean shouldPreload() {
        return true;
    }

    /**
     * Called each time the banner has gone into a container.
     */
    public void onShow() {
    }

    @Override
    public AdBase.AdPlatform getAdType() {
        return getPlatform();
    }

    @Override
    public String getTag() {
        return getAdId();
    }

    @Override
    public String getDescription() {
        return getNetworkName();
    }

    @Override
    public void load(AdViewListener listener) {
        this.listener = listener;
        if (shouldPreload() && !requested) {
            requested = true;
            reloadAd();
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void addInViewGroup(ViewGroup viewGroup) {
        showIn(viewGroup);
        onShow();
        if (!requested) {
            requested = true;
            reloadAd();
        }
    }

    @Override
    public void removeFromContainer() {
        destroy();
    }

    protected void attachAdView(ViewGroup container, View view) {
        detachAdView(view);
        container.addView(view);
    }

    protected void detachAdView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    protected void onBannerLoaded(BaseBannerAd ad) {
        loaded = true;
        if (listener != null) {
            listener.onSuccess(ad);
        }
    }

    protected void onBannerLoadFailed(BaseBannerAd ad) {
        if (listener != null) {
            listener.onFailure(ad);
        }
    }

    protected void onBannerClicked(BaseBannerAd ad) {
        if (listener != null) {
            listener.onClick(ad);
        }
    }
}
