package lib.ads.core;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.raldarel.spider.util.ActivityTracker;

/**
 * Screen space the ad layer keeps clear of.
 */
public class AdController {

    /**
     * Top plus bottom cutout safe inset of the current activity's window in px; 0 before API 28,
     * with no activity, or with no cutout.
     */
    public static int getSafeInsetVertical() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop() + cutout.getSafeInsetBottom();
    }
}
