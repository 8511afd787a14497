/*
 * Base for reward ad wrappers built on AdBase. It declares the listener, network-change and
 * readiness hooks, gives empty activity lifecycle callbacks, and defaults to zero revenue,
 * priority -1 and an empty network name.
 */
package app.reward.retry;

import dordalix.AdBase;

import android.app.Activity;

public abstract class RewardAdBase extends AdBase {
    /**
     * Identifier passed along with the subclass's AdEventLogger calls; it stays 0 until
     * setAdSource runs.
     */
    protected int adSource;

    public abstract void setListener(RewardAdListener listener);

    public abstract void onNetworkChanged();

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public double getRevenue() {
        return 0.0D;
    }

    public abstract boolean isAdReady();

    public int getPriority() {
        return -1;
    }

    public String getNetworkName() {
        return "";
    }

    public abstract boolean isReadyFor(AdBase.AdPlatform platform);

    public abstract boolean isLoaded();

    public abstract boolean isReadyForPlacement(AdBase.AdPlatform platform);

    public void setAdSource(int value) {
        this.adSource = value;
    }
}
