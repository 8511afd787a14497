package util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen-shape checks used by the dialogs' layouts.
 */
public class ClickGuard {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }
}
