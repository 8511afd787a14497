package com.utility.ad.view;

import android.app.Activity;
import android.view.ViewGroup;

import dordalix.AdBase;

/**
 * A banner ad. It loads on request, is shown by adding it to a container, and hears the
 * activity lifecycle and network changes from AdManager; those hooks do nothing unless a banner
 * needs them.
 */
public abstract class AdView extends AdBase {

    public abstract void load(AdViewListener listener);

    public abstract boolean isLoaded();

    public abstract void addInViewGroup(ViewGroup viewGroup);

    public abstract void removeFromContainer();

    public abstract void setVisibility(int visibility);

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onNetworkChanged() {
    }

    /**
     * Called when the screen width changed by more than 10%, so the banner can size itself again.
     */
    public void onScreenSizeChanged() {
    }
}
