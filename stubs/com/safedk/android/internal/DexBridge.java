/*
 * Stand-in for SafeDK (not served here): the hook its build step puts at the start of
 * Application.onCreate. There is no SDK to start, so it does nothing.
 */
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
    }
}
