/*
 * Stand-in for the Vungle SDK (not served here). The start, a placement load (which always fills)
 * and the end of a played ad are reported on the main looper; playing reports the start at once,
 * then the reward and the end, and uses the placement's ad up.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> readyPlacements = new HashSet<>();
    private static boolean initialized;

    private Vungle() {
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                readyPlacements.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        readyPlacements.remove(placementId);
        callback.onAdStart(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdRewarded(placementId);
                callback.onAdEnd(placementId);
            }
        });
    }
}
