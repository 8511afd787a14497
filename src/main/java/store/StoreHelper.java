package store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page and the feedback mail, for the rate dialogs.
 */
public class StoreHelper {

    private static final StoreHelper INSTANCE = new StoreHelper();

    public static StoreHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Opens this app's Google Play page (the Play Store app, or a browser).
     */
    public void openGooglePlay(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a mail to the given address, with the subject and body the support mail uses.
     */
    public void sendFeedbackEmail(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Solitaire Support");
        intent.putExtra(Intent.EXTRA_TEXT, "Edit My Suggestion");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
