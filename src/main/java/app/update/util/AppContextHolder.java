package app.update.util;

import android.app.Application;

/**
 * Keeps the application for the update helpers that have no context of their own. init() must run
 * before PrefsStore is used.
 */
public final class AppContextHolder {

    private static Application app;

    private AppContextHolder() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application get() {
        return app;
    }
}
