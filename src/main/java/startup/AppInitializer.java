package startup;

import android.app.Application;

import com.raldarel.spider.util.ActivityTracker;

/**
 * Start-up work that App runs first in onCreate.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    /**
     * Registers the activity tracker, which also reports each activity's resume and pause to Adjust.
     */
    public static void init(Application application) {
        ActivityTracker.register(application);
    }
}
