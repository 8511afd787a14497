package rating;

import android.content.Context;

import com.raldarel.spider.R;

import store.StoreHelper;

/**
 * Makes the popup for a high rate: its button opens the app's Google Play page.
 */
public class GooglePlayDialogFactory {

    public static RatePopupDialog create(Context context, StoreHelper storeHelper) {
        return new RatePopupDialog(context, storeHelper, R.string.invite_rate_google_play_title,
                R.string.invite_rate_google_play_message, R.string.invite_rate_google_play_btn) {
            @Override
            protected void onClickPositiveButton() {
                storeHelper.openGooglePlay(getContext());
                dismiss();
            }
        };
    }
}
