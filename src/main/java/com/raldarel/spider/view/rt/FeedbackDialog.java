package com.raldarel.spider.view.rt;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;
import com.raldarel.spider.util.VersionInfo;

import org.app.common.support.Analytics;
import org.app.common.support.DailyConfig;

public class FeedbackDialog extends SubRtDialog {
    public FeedbackDialog(@NonNull Context context) {
        super(context);
    }

    public static FeedbackDialog newInstance(Context context, DailyConfig callback){
        FeedbackDialog dialog = new FeedbackDialog(context);
        dialog.setListener(callback);
        return dialog;
    }

    @Override
    protected void onCloseClicked() {

    }

    @Override
    protected void onPositiveClicked() {
        Analytics.logFeedback(true, VersionInfo.getVersion());
        listener.openUrl(getContext(), "mailto:feedback@mail.example");
        dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Texts are set after super.onCreate, which inflates the layout and binds the views.
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.invite_rate_feedback_title);
        tvMessage.setText(R.string.invite_rate_feedback_message);
        tvPositive.setText(R.string.invite_rate_feedback_btn);
    }

    DailyConfig listener;
    public void setListener(DailyConfig callback) {
        this.listener = callback;
    }
}
