package common;

import android.util.Log;

/**
 * Debug log lines of the game helpers.
 */
public class Logger2 {
    public static void log(String msg) {
        Log.d("Logger2", msg);
    }
}
