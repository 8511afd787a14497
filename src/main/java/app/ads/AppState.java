package app.ads;

import androidx.lifecycle.LiveData;

import com.raldarel.spider.ad.RewardAdHelper;

/**
 * The ad layer as the UI2 dialogs see it: whether a rewarded ad can be offered, and showing one
 * for a placement through RewardAdHelper.
 */
public class AppState {

    public enum Placement {
        VICTORY,
        MAGIC,
        THEME
    }

    private static AppState instance;

    /**
     * Loads the rewarded ad on first use, so it is ready when a dialog asks.
     */
    private AppState() {
        RewardAdHelper.getInstance().load();
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public boolean canShowAds() {
        return RewardAdHelper.getInstance().isLoaded();
    }

    /** Whether the rewarded ad is loaded, updated on each of its load, fail and close events. */
    public LiveData<Boolean> getRewardedAdReady() {
        return RewardAdHelper.getInstance().observeLoaded();
    }

    /**
     * Shows the rewarded ad of the placement: onRewarded runs when it closes with the reward
     * earned, onSkipped (may be null) when it closes without one or cannot show.
     */
    public void showAd(Placement placement, Runnable onRewarded, Runnable onSkipped) {
        RewardAdHelper.getInstance().show(RewardAdHelper.TYPE.valueOf(placement.name()),
                onRewarded::run, onSkipped == null ? null : onSkipped::run);
    }
}
