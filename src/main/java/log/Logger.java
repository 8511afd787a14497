/*
 * Writes error-priority lines to the Android log under the tag "Logger".
 */
package log;

import android.util.Log;

/**
 * Error-level debug lines.
 */
public class Logger {
    public static void e(String msg) {
        Log.e("Logger", msg);
    }
}
