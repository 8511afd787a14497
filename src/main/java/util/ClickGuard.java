package util;

import android.content.Context;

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
}
