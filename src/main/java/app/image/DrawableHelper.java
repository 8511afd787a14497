package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads drawables by resource id.
 */
public final class DrawableHelper {

    private DrawableHelper() {
    }

    /** Returns the drawable with the given id; an unknown id throws. */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            throw new IllegalStateException("Invalid resource ID: " + resId);
        }
        return drawable;
    }
}
