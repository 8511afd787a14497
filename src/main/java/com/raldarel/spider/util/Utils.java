/*
 * Keeps process-wide references to the Application and its live activities through lifecycle
 * callbacks registered in init, which has to run first because getApp throws otherwise. The
 * callbacks add and remove activities in a list, point a weak reference at the activity most
 * recently created, started or resumed, forward pause and resume to Adjust, and count starts and
 * stops. The remaining helpers read this static state to find or finish an activity by class,
 * report the foreground state, check the debuggable flag, and compare install and update times.
 */
package com.raldarel.spider.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 *     desc  : Utils初始化相关
 * </pre>
 */
public final class Utils {
    /**
     * The Application lives as long as the process, so the static field does not hold it past its
     * lifetime; the annotation silences lint's static-context warning.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;
    /**
     * Weak so this static field does not keep a destroyed activity in memory; get() can return
     * null.
     */
    static WeakReference<Activity> sTopActivityWeakRef;
    /**
     * Holds strong references in creation order until onActivityDestroyed or finishActivity
     * removes them.
     */
    static List<Activity> sActivityList = new LinkedList<>();
    private static int resumed;
    /**
     * started and stopped are compared by isApplicationInForeground, e.g. two starts and one stop
     * give 2 > 1, so foreground.
     */
    private static int started;
    private static int paused;
    private static int stopped;

    private static Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sActivityList.add(activity);
            // Updating the top reference on create, start and resume makes the newest activity
            // current even before it resumes.
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            paused++;
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivityWeakRef(activity);
            resumed++;
            Adjust.onResume();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivityWeakRef(activity);
            started++;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // remove matches by equals, and does nothing if finishActivity already took the
            // activity out.
            sActivityList.remove(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stopped++;
        }
    };

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Finish the specified activity.
     *
     * @param clz The specified activity's class.
     */
    public static void finishActivity(final Class<?> clz) {
        // Only the first activity of that class in the list is finished, and it leaves the list at
        // once rather than waiting for onDestroy.
        Activity activity = getActivity(clz);
        if (activity != null) {
            sActivityList.remove(activity);
            activity.finish();
        }
    }

    public static Activity getActivity(final Class<?> clz) {
        for (Activity activity : sActivityList) {
            // Exact class match, so instances of subclasses of clz are not returned.
            if (activity.getClass().equals(clz)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Application getApp() {
        if (sApplication != null) return sApplication;
        throw new NullPointerException("u should init first");
    }

    /**
     * Return the top activity.
     *
     * @return the top activity
     */
    public static Activity getTopActivity() {
        if (sTopActivityWeakRef != null) {
            return sTopActivityWeakRef.get();
        }
        return null;
    }

    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param context context
     */
    public static void init(@NonNull final Application context) {
        sApplication = context;
        sApplication.registerActivityLifecycleCallbacks(mCallbacks);
    }

    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = getApp().getApplicationInfo();
            // FLAG_DEBUGGABLE reflects the debuggable attribute of the installed build.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any failure, including getApp throwing before init, is reported as not debuggable.
            return false;
        }
    }

    public static boolean isNewUser() {
        PackageManager pm = null;
        try {
            pm = sApplication.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(Utils.getApp().getPackageName(), 0);
            // Equal install and update times mean the package has not been updated since it was
            // installed, so anyone who installed the current version directly counts as new.
            return pi.firstInstallTime == pi.lastUpdateTime;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws NameNotFoundException.
        return false;

    }

    private static void setTopActivityWeakRef(Activity activity) {
        // Replaces the reference only for a different activity, so repeated start and resume calls
        // for the same one keep the existing reference.
        if (sTopActivityWeakRef == null || !activity.equals(sTopActivityWeakRef.get())) {
            sTopActivityWeakRef = new WeakReference<>(activity);
        }
    }

    public static boolean isApplicationInForeground() {
        return started > stopped;
    }
}
