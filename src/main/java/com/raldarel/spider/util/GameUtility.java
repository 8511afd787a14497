package com.raldarel.spider.util;

/**
 * Size helpers for the classic views.
 */
public class GameUtility {

    /**
     * Pixel size of a dimension resource (e.g. R.dimen.dp_45).
     */
    public static int dpToPx(int dimenId) {
        return DisplayUtils.dimenToPx(dimenId);
    }

    /**
     * Whether DisplayUtils.detectTablet found a tablet.
     */
    public static boolean ispad() {
        return DisplayUtils.isTablet();
    }
}
