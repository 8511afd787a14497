/*
 * Stand-in for the Fyber (DT Exchange / Inneractive) SDK, not served here: the SDK entry point,
 * which only remembers the app id it was started with.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public final class InneractiveAdManager {
    private static String appId;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String appId) {
        InneractiveAdManager.appId = appId;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void destroy() {
        appId = null;
    }
}
