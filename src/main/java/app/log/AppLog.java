package app.log;

import android.util.Log;

/**
 * Debug log lines with String.format arguments.
 */
public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
