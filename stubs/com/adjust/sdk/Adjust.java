/*
 * Stand-in for the Adjust SDK (not served here): the static entry points, backed by one AdjustInstance.
 */
package com.adjust.sdk;

/**
 * Each static call goes to one lazily made AdjustInstance, which in this stub sends nothing.
 */
public class Adjust {
    private static AdjustInstance defaultInstance;

    private Adjust() {
    }

    public static synchronized AdjustInstance getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AdjustInstance();
        }
        return defaultInstance;
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        getDefaultInstance().initSdk(adjustConfig);
    }

    public static void onResume() {
        getDefaultInstance().onResume();
    }

    public static void onPause() {
        getDefaultInstance().onPause();
    }

    public static void trackEvent(AdjustEvent event) {
        getDefaultInstance().trackEvent(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        getDefaultInstance().trackAdRevenue(adRevenue);
    }
}
