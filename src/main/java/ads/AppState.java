package ads;

import androidx.lifecycle.LiveData;

/**
 * The app's ad facade for the theme screens: rewarded-ad readiness and showing, handed on to the
 * app's ad layer (app.ads.AppState). onRewarded runs only when the ad closes with the reward.
 */
public class AppState {

    private static AppState instance;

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
        return app.ads.AppState.getInstance().canShowAds();
    }

    public LiveData<Boolean> getRewardedAdReady() {
        return app.ads.AppState.getInstance().getRewardedAdReady();
    }

    /** Shows the rewarded ad; onRewarded runs when it closes after being watched. */
    public void showRewardedAd(Placement placement, Runnable onRewarded) {
        showAd(Scene.THEME, onRewarded);
    }

    public void showRewardedAd(Scene scene, Runnable onRewarded) {
        showAd(scene, onRewarded);
    }

    public void showAd(Scene scene, Runnable onRewarded) {
        app.ads.AppState.getInstance().showAd(app.ads.AppState.Placement.THEME, onRewarded, null);
    }
}
