package ads;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The app's ad facade for the theme screens: rewarded-ad readiness and showing. No ad network is
 * linked, so the rewarded ad is always ready and counts as watched to the end when it closes,
 * which is at once.
 */
public class AppState {

    private static AppState instance;
    private final MutableLiveData<Boolean> rewardedAdReady = new MutableLiveData<>(true);

    public enum Placement {
        THEME
    }

    public enum Scene {
        THEME
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public boolean isAdReady() {
        return rewardedAdReady.getValue();
    }

    public LiveData<Boolean> getRewardedAdReady() {
        return rewardedAdReady;
    }

    /** Shows the rewarded ad; onRewarded runs when it closes after being watched. */
    public void showRewardedAd(Placement placement, Runnable onRewarded) {
        onRewarded.run();
    }

    public void showRewardedAd(Scene scene, Runnable onRewarded) {
        onRewarded.run();
    }

    public void showAd(Scene scene, Runnable onRewarded) {
        onRewarded.run();
    }
}
