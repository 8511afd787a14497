package app.support;

import android.content.Context;

/**
 * Screen measures for laying out grids.
 */
public class LoadingHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
