package rating;

import android.content.Context;

import com.raldarel.spider.R;

import store.StoreHelper;

/**
 * Makes the popup for a low rate: its button opens a feedback mail.
 */
public class FeedbackDialogFactory {

    public static RatePopupDialog create(Context context, StoreHelper storeHelper) {
        return new RatePopupDialog(context, storeHelper, R.string.invite_rate_feedback_title,
                R.string.invite_rate_feedback_message, R.string.invite_rate_feedback_btn) {
            @Override
            protected void onClickPositiveButton() {
                storeHelper.sendFeedbackEmail(getContext(), "feedback@mail.example");
                dismiss();
            }
        };
    }
}
