package app.image;

import android.content.Context;

import java.io.File;

/**
 * Context helpers for the image cache.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** Returns the app's cache directory, created if it is missing. */
    public static File cacheDir(Context context) {
        File dir = context.getCacheDir();
        dir.mkdirs();
        return dir;
    }
}
