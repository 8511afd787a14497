package state;

import androidx.lifecycle.LiveData;

/**
 * Rewarded-ad gate of the stores, handed on to the app's ad layer (app.ads.AppState): an ad is
 * ready when the "_rewarded" ad has loaded, and onGranted runs only when it closes with the reward.
 */
public class AppState {

    public enum Category {
        MAGIC
    }

    public enum RewardType {
        MAGIC
    }

    public enum Feature {
        THEME
    }

    private static AppState instance;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public boolean isAdReady() {
        return app.ads.AppState.getInstance().canShowAds();
    }

    /**
     * Shows a rewarded ad for the category; onGranted runs when it closes with the reward,
     * onDenied (may be null) when it closes without one or cannot show.
     */
    public void requestPurchase(Category category, Runnable onGranted, Runnable onDenied) {
        app.ads.AppState.getInstance().showAd(app.ads.AppState.Placement.MAGIC, onGranted, onDenied);
    }

    public void showReward(RewardType type, Runnable onGranted, Runnable onDenied) {
        app.ads.AppState.getInstance().showAd(app.ads.AppState.Placement.MAGIC, onGranted, onDenied);
    }

    public boolean isRewardAvailable() {
        return isAdReady();
    }

    /** Whether the coin counter shows its add-coin (rewarded ad) button: the ad is loaded. */
    public LiveData<Boolean> getAddCoinLiveData() {
        return app.ads.AppState.getInstance().getRewardedAdReady();
    }

    /**
     * Shows a rewarded ad for the feature; onGranted runs when it closes with the reward.
     */
    public void requireFeature(Feature feature, Runnable onGranted, Runnable onDenied) {
        app.ads.AppState.getInstance().showAd(app.ads.AppState.Placement.THEME, onGranted, onDenied);
    }
}
