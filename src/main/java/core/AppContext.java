package core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The application context for code that has no context of its own. App sets it in onCreate.
 */
public final class AppContext {

    private static Context context;
    private static boolean debug;

    private AppContext() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /**
     * Reads whether the app is a debuggable build.
     */
    public static void init(Application application) {
        debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Null until App.onCreate has set it.
     */
    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }
}
