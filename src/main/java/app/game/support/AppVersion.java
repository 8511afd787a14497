/*
 * Compares the app's version code against the fixed threshold 40900.
 */
package app.game.support;

import app.support.AppInfo;

public abstract class AppVersion {
    public static boolean isVersionAtLeast409() {
        return AppInfo.getVersionCode() >= 40900;
    }
}
