package app.core;

import android.content.SharedPreferences;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.game.App;

import org.cydadex.library.util.AdUtil;

/**
 * Switches that purchases turn on. isEnabled() is true once the ads are removed; the flag is kept with
 * the game settings under AdUtil's "adblk" key.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return AdUtil.isBlockAd(prefs());
    }

    public static void setAdsRemoved(boolean removed) {
        AdUtil.blockAd(prefs(), removed);
    }

    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences(MainActivity.PREFS_NAME, 0);
    }
}
