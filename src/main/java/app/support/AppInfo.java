package app.support;

import com.blankj.utilcode.util.AppUtils;

/**
 * Facts about the installed app.
 */
public abstract class AppInfo {
    /**
     * The versionCode of the installed package (the manifest's android:versionCode).
     */
    public static int getVersionCode() {
        return AppUtils.getAppVersionCode();
    }
}
