package lib.common.core.util;

import android.util.Log;

/**
 * Debug log lines of the storage helpers.
 */
public class DebugLog {
    public static void log(String msg) {
        Log.d("DebugLog", msg);
    }
}
