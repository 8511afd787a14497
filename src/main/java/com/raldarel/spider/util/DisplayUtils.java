/*
 * Holds display-related static state: a tablet flag set by detectTablet, and a requested
 * orientation stored by setOrientation and applied by applyOrientation. It also holds a publisher
 * value with per-publisher name arrays, and converts pixels using the application context's
 * resources.
 */
package com.raldarel.spider.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.raldarel.spider.game.App;

/**
 * display utils
 */
public class DisplayUtils {
    public static enum Publisher {
        original, zbnetwork, lelenetwork, tigerllc, wolfllc, eagleinc, amber_moore
    }

    private static boolean isTablet;
    /**
     * -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which applyOrientation passes on if
     * setOrientation was never called.
     */
    private static int requestedOrientation = -1;

    public static Publisher publisher = Publisher.original;

    /**
     * Both arrays have seven entries, one per Publisher constant, and every entry holds the same
     * name.
     */
    public static String backgroundNames[] = new String[]{
            "bg0", "bg0", "bg0", "bg0", "bg0", "bg0", "bg0"};
    public static String cardBackNames[] = new String[]{
            "cardback21", "cardback21", "cardback21", "cardback21", "cardback21", "cardback21", "cardback21"};

    public static void detectTablet(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        // A tablet is a configuration whose screen size class is LARGE or XLARGE; SMALL and NORMAL
        // leave the flag false.
        final boolean isStretchXLTablet = (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        final boolean isLargeTablet = (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE;
        isTablet = isStretchXLTablet || isLargeTablet;
    }

    public static int pxToDp(int px) {
        Resources resources = App.getAppContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by density and rounds half up: 301 px at density 2.0 gives 150.5 + 0.5 = 151.
        int dp = (int) (px / metrics.density + 0.5f);
        return dp;
    }

    public static void setOrientation(int requestedOrientation) {
        DisplayUtils.requestedOrientation = requestedOrientation;
    }

    public static void applyOrientation(Activity activity) {
        activity.setRequestedOrientation(requestedOrientation);
    }

    public static boolean isTablet() {
        return isTablet;
    }

    public static int dimenToPx(int id) {
        Resources resources = App.getAppContext().getResources();
        // getDimension already returns pixels as a float, and the cast truncates, so 10.7 becomes
        // 10.
        return (int) resources.getDimension(id);
    }
}
