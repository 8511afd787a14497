package app.core;

import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.raldarel.spider.activity.MainActivity;

import org.cydadex.library.util.AdUtil;

/**
 * The remove-ads flag, set once a remove-ads purchase is granted. It is kept in the settings
 * preferences under AdUtil's "adblk" key, so it lasts across starts.
 */
public class FeatureFlags {

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(MainActivity.PREFS_NAME, 0);
    }

    public static void setAdsRemoved(boolean removed) {
        AdUtil.blockAd(prefs(), removed);
    }

    /**
     * True once the ads are removed.
     */
    public static boolean isEnabled() {
        return AdUtil.isBlockAd(prefs());
    }
}
