package app.util;

import android.util.Log;

/**
 * Debug lines of the win animations.
 */
public class DebugLog {
    public static void d(String msg) {
        Log.d("DebugLog", msg);
    }
}
