/*
 * Stand-in for SafeDK (not served here): its debug logger, which writes to the Android log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
