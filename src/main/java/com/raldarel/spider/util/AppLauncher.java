/*
 * Tests for and opens another app by package name; a package counts as installed only when the
 * package manager returns a launch intent for it, so an app without a launcher screen is treated
 * as absent.
 */
package com.raldarel.spider.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.cydadex.library.util.AppUtils;

/**
 * Opens another app: its launcher screen when it is installed, otherwise its Play Store page.
 */
public class AppLauncher {

    public static boolean isInstalled(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static void openApp(String packageName) {
        Context context = AppUtils.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // Required because the start comes from the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
