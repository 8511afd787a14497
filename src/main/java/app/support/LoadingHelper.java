/*
 * Adds a full-screen FrameLayout with a centred ProgressBar to the activity's content view and
 * removes it again by its tag. Both methods do nothing for a null activity, and the tag lets hide
 * find the overlay.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A loading overlay over an activity's content, which also swallows touches while it shows.
 */
public class LoadingHelper {
    private static final String TAG = "loading_overlay";

    public static void show(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A view with this tag means an overlay already shows, so repeated calls never stack a
        // second one.
        if (content.findViewWithTag(TAG) != null) {
            return;
        }
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setTag(TAG);
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // MATCH_PARENT spans the whole content view, and being added last puts it above the
        // existing children.
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void hide(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the view carrying the overlay tag is removed; without one, nothing is removed.
        content.removeView(content.findViewWithTag(TAG));
    }

    /**
     * Pixel width of the display metrics, taken from the context's resources.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
