/*
 * Follow-up dialog for feedback. It fills the shared sub-dialog layout with feedback strings. On
 * the positive button it calls FlUtil.flFb with the app version, passes a mailto URI to
 * rtUtil.doFeedback, and dismisses itself.
 */
package com.raldarel.spider.view.rt;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;
import com.raldarel.spider.util.VersionUtil;

import org.cydadex.library.util.FlUtil;
import org.cydadex.library.util.RtUtil;

public class InviteFeedbackDialog extends SubRtDialog {

    RtUtil rtUtil;

    public InviteFeedbackDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The factory sets rtUtil, which onClickPositiveButton dereferences without a null check.
     */
    public static InviteFeedbackDialog create(Context context, RtUtil rtUtil) {
        InviteFeedbackDialog subRtDialog = new InviteFeedbackDialog(context);
        subRtDialog.setRtUtil(rtUtil);
        return subRtDialog;
    }

    public void setRtUtil(RtUtil rtUtil) {
        this.rtUtil = rtUtil;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first, because the base class sets the layout and binds tvTitle, tvMessage and
        // tvPositive.
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.invite_rate_feedback_title);
        tvMessage.setText(R.string.invite_rate_feedback_message);
        tvPositive.setText(R.string.invite_rate_feedback_btn);
    }

    @Override
    protected void onClickNegativeButton() {
    }

    @Override
    protected void onClickPositiveButton() {
        FlUtil.flFb(true, VersionUtil.getVersionName());
        rtUtil.doFeedback(getContext(), "mailto:feedback@mail.example");
        // Dismissing also closes the parent RtDialog through the dismiss listener it installs.
        dismiss();
    }

}
