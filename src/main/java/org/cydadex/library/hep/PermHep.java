package org.cydadex.library.hep;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.cydadex.library.util.AppUtils;

/**
 * Opens the system page where the user grants this app's permissions. Needs AppUtils.init first.
 */
public class PermHep {

    public static void permissionSettings() {
        Context context = AppUtils.getApplicationContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
