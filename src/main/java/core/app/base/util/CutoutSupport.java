package core.app.base.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

import com.raldarel.spider.util.NotchUtils;

import core.AppContext;

/**
 * Whether layouts have to make room for a display cutout (notch).
 */
public class CutoutSupport {

    /**
     * True where the system reports cutouts (API 28 and later) or the vendor reports a notch.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || NotchUtils.hasNotch(AppContext.getContext());
    }

    /**
     * True when the activity's window lies under a cutout: its insets name one (API 28 and
     * later), or the vendor reports a notch on older systems.
     */
    public static boolean isSupported(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return NotchUtils.hasNotch(activity);
    }
}
