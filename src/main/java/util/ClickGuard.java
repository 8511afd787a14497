package util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen facts the dialogs ask about.
 */
public class ClickGuard {

    /**
     * A tablet: the smallest screen side is at least 600dp.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }
}
