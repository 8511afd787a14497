/*
 * Wraps a list of banners as one banner that falls back down the list. loadFrom asks each banner
 * in turn and moves to the next one only on a failure while no banner is shown. A success shows
 * that banner unless an earlier one in the list already is. The load callbacks and the container
 * methods share shown and container, so the shown banner goes into whichever container was given,
 * whether that came before or after the load. Visibility and activity events go to every banner,
 * loaded or not.
 */
package ad.priority;

import android.app.Activity;
import android.view.ViewGroup;

import com.utility.ad.view.AdView;
import com.utility.ad.view.AdViewListener;

import dordalix.AdBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner group: load tries its banners in list order, the next one only when the one before
 * failed, and the container shows the loaded banner that comes first in the list.
 */
public class PriorityAdView extends AdView {
    private final List<AdView> ads;
    private AdViewListener listener;
    private ViewGroup container;
    private AdView shown;

    public PriorityAdView(List<AdView> ads) {
        // The list is copied, so later changes to the caller's list can't shift the indexes that
        // the load callbacks compare.
        this.ads = new ArrayList<>(ads);
    }

    @Override
    public void load(AdViewListener listener) {
        this.listener = listener;
        loadFrom(0);
    }

    private void loadFrom(final int index) {
        // Past the last banner with none shown: the whole group reports a failure.
        if (index >= ads.size()) {
            if (listener != null) {
                listener.onFailure(this);
            }
            return;
        }
        final AdView ad = ads.get(index);
        ad.load(new AdViewListener() {
            @Override
            public void onSuccess(AdView loaded) {
                // A later entry never replaces an earlier one that is shown.
                if (shown == null || ads.indexOf(shown) > index) {
                    // With banners A, B, C: A fails, and B loads and is shown (index 1). If A
                    // loads later (index 0 < 1), it replaces B. A load of C (index 2) leaves B in
                    // place.
                    show(ad);
                }
                if (listener != null) {
                    // This is reported on every success, even when the banner stays hidden behind
                    // an earlier one.
                    listener.onSuccess(PriorityAdView.this);
                }
            }

            @Override
            public void onFailure(AdView failed) {
                // Once any banner is shown, a failure no longer moves on down the list.
                if (shown == null) {
                    loadFrom(index + 1);
                }
            }

            @Override
            public void onClick(AdView clicked) {
                if (listener != null) {
                    listener.onClick(PriorityAdView.this);
                }
            }
        });
    }

    private void show(AdView ad) {
        if (shown != null) {
            // The old banner leaves the container before the new one is added, so the container
            // holds at most one of them.
            shown.removeFromContainer();
        }
        shown = ad;
        if (container != null) {
            ad.addInViewGroup(container);
        }
    }

    @Override
    public boolean isLoaded() {
        return shown != null && shown.isLoaded();
    }

    @Override
    public void addInViewGroup(ViewGroup viewGroup) {
        // The container is kept so that a banner loaded later is added by show.
        container = viewGroup;
        if (shown != null) {
            shown.addInViewGroup(viewGroup);
        }
    }

    @Override
    public void removeFromContainer() {
        container = null;
        if (shown != null) {
            shown.removeFromContainer();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Every banner gets the setting, not only the shown one.
        for (AdView ad : ads) {
            ad.setVisibility(visibility);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Each banner gets the lifecycle events, since each may be loading or refreshing on its
        // own.
        for (AdView ad : ads) {
            ad.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (AdView ad : ads) {
            ad.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (AdView ad : ads) {
            ad.onActivityDestroyed(activity);
        }
    }

    @Override
    public AdBase.AdPlatform getAdType() {
        return AdBase.AdPlatform.ADP_INNER;
    }

    @Override
    public String getDescription() {
        return String.format("Priority Banner, count: %d", ads.size());
    }

    @Override
    public String getTag() {
        return "";
    }
}
