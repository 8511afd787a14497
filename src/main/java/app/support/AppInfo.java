package app.support;

import android.content.Context;
import android.content.pm.PackageManager;

import com.raldarel.spider.game.App;

/**
 * The installed app's own package facts.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /**
     * The versionCode of the installed package, as the manifest declares it; 0 if it cannot be read.
     */
    public static int getVersionCode() {
        Context context = App.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
