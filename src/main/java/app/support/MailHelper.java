package app.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the mail app and the terms-of-use page. Nothing happens when no app handles the intent.
 */
public final class MailHelper {

    private static final String TERMS_OF_USE_URL = "http://www.privacy-policy.example/terms.html";

    private MailHelper() {
    }

    /**
     * A mail to the address with the subject and text filled in; cc may be null.
     */
    public static void sendMail(Context context, String to, String cc, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent);
    }

    public static void openTermsOfUse(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_OF_USE_URL)));
    }

    private static void start(Context context, Intent intent) {
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return;
        }
        context.startActivity(intent);
    }
}
