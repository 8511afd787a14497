/*
 * Keeps a process-wide record of activities through lifecycle callbacks that only take effect once
 * register is called. Created activities sit in a shared list until destroyed. A weak reference to
 * the most recently created, started or resumed activity backs getCurrentActivity. Resume and
 * pause events are forwarded to Adjust.
 */
package com.raldarel.spider.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public final class ActivityTracker {

    static List<Activity> activities = new LinkedList<>();
    /**
     * Weak so the tracker does not keep a finished activity alive; once the referent is collected,
     * getCurrentActivity yields null.
     */
    static WeakReference<Activity> currentActivity;

    private static int startedCount;
    private static int resumedCount;
    private static int pausedCount;
    private static int stoppedCount;


    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    private static void updateCurrentActivity(Activity activity) {
        // A cleared referent reads as null, which never equals a live activity, so it is replaced
        // too.
        if (currentActivity == null || !activity.equals(currentActivity.get())) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            updateCurrentActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateCurrentActivity(activity);
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateCurrentActivity(activity);
            resumedCount++;
            // Paired with Adjust.onPause below, so Adjust hears of each resume and pause.
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pausing leaves currentActivity pointing at this activity until another one is
            // created, started or resumed.
            pausedCount++;
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stoppedCount++;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    };

    public static void register(@NonNull Application application) {
        // Activities created before this call are not added to the list.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
