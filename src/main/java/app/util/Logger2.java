package app.util;

import android.util.Log;

/**
 * Debug log lines of the card views and their touch listener.
 */
public final class Logger2 {

    private static final String TAG = "Spider";

    private Logger2() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
