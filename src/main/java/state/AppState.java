package state;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Rewarded-ad gate of the stores. The rewarded-ad path of this tree does not run, so this plain
 * stand-in always has an ad ready; the ad "shows" and closes at once, and closing it grants the
 * reward: onGranted runs.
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

    /** Whether the coin counter shows its add-coin (rewarded ad) button: an ad is always ready. */
    private final MutableLiveData<Boolean> addCoin = new MutableLiveData<>(true);

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public boolean isAdReady() {
        return true;
    }

    /**
     * Shows a rewarded ad for the category; onGranted runs when it closes with the reward,
     * onDenied (may be null) when it closes without one.
     */
    public void requestPurchase(Category category, Runnable onGranted, Runnable onDenied) {
        onGranted.run();
    }

    public void showReward(RewardType type, Runnable onGranted, Runnable onDenied) {
        onGranted.run();
    }

    public boolean isRewardAvailable() {
        return isAdReady();
    }

    public LiveData<Boolean> getAddCoinLiveData() {
        return addCoin;
    }

    /**
     * Shows a rewarded ad for the feature; onGranted runs when it closes with the reward.
     */
    public void requireFeature(Feature feature, Runnable onGranted, Runnable onDenied) {
        onGranted.run();
    }
}
