/*
 * Keeps a reference to the activity most recently started or resumed, fed by application lifecycle
 * callbacks, so callers can reach a foreground activity through getCurrentActivity. Creation fills
 * the slot only when it is empty, and destroying the tracked activity clears it, so the getter can
 * return null.
 */
package ad.priority;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    Activity currentActivity;

    /**
     * An Activity passed as the context seeds the slot before any callback arrives; any other
     * context leaves it null.
     */
    public ActivityTracker(Context context) {
        if (context instanceof Activity) {
            this.currentActivity = (Activity) context;
        }
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (this.currentActivity == null) {
            this.currentActivity = activity;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
