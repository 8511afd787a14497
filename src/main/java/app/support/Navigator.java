package app.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens outside pages.
 */
public class Navigator {

    /**
     * Opens the link in a viewer; a bare package name (as the update config gives) opens its
     * Google Play store page.
     */
    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Purchases go through Play Billing, which the app always offers; the billing client itself
     * reports when the store cannot be reached.
     */
    public static boolean isBillingSupported() {
        return true;
    }
}
