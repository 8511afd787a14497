/*
 * Stand-in for the Unity Ads SDK (not served here). A placement load always fills and is reported
 * to every listener on the main looper; showing reports the start, then a completed finish on the
 * main looper, and uses the placement's ad up.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        INTERNAL_ERROR
    }

    public enum PlacementState {
        READY,
        NOT_AVAILABLE
    }

    private static final List<IUnityAdsExtendedListener> listeners = new ArrayList<>();
    private static final Set<String> readyPlacements = new HashSet<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static String gameId;

    private UnityAds() {
    }

    /**
     * Gives a fixed string, not the SDK version string that Unity Ads returns.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public static void addListener(IUnityAdsExtendedListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Context context, String gameId) {
        UnityAds.gameId = gameId;
    }

    public static void load(final String placementId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                readyPlacements.add(placementId);
                for (IUnityAdsExtendedListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /**
     * Ignores the activity and never checks that the placement is ready, whereas Unity Ads reports
     * a show error for a placement that is not ready.
     */
    public static void show(Activity activity, final String placementId) {
        readyPlacements.remove(placementId);
        for (IUnityAdsExtendedListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsStart(placementId);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsExtendedListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            }
        });
    }
}
