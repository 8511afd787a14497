/*
 * Feedback version of the rate dialog. It fills the base dialog's texts with feedback strings. On
 * the positive button it logs the click with the app version, passes a mailto feedback URI to the
 * RtUtil callback, and closes the dialog.
 */
package com.raldarel.spider.view.rt;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;
import com.raldarel.spider.util.VersionInfo;

import org.cydadex.library.util.FlUtil;
import org.cydadex.library.util.RtUtil;

public class FeedbackDialog extends SubRtDialog {
    public FeedbackDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds the dialog and sets its callback in one step.
     */
    public static FeedbackDialog newInstance(Context context, RtUtil callback){
        FeedbackDialog dialog = new FeedbackDialog(context);
        dialog.setListener(callback);
        return dialog;
    }

    @Override
    protected void onClickNegativeButton() {

    }

    @Override
    protected void onClickPositiveButton() {
        FlUtil.flFb(true, VersionInfo.getVersion());
        listener.doFeedback(getContext(), "mailto:feedback@mail.example");
        dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.invite_rate_feedback_title);
        tvMessage.setText(R.string.invite_rate_feedback_message);
        tvPositive.setText(R.string.invite_rate_feedback_btn);
    }

    /**
     * Stays null until newInstance or setListener sets it. onClickPositiveButton uses it without a
     * null check, so it must be set before that button can be clicked.
     */
    RtUtil listener;
    public void setListener(RtUtil callback) {
        this.listener = callback;
    }
}
