/*
 * Answers whether the current configuration counts as portrait: any orientation other than
 * landscape, undefined included, does.
 */
package ui;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen-orientation check used by the card layout.
 */
public final class ClickGuard {

    private ClickGuard() {
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
