package org.cydadex.library.util;

import android.util.Log;

/**
 * Debug log lines, one tag per area of the code.
 */
public class LU {
    /** Play Games calls (achievements). */
    public static void sushifeng(String msg) {
        Log.d("sushifeng", msg);
    }
}
