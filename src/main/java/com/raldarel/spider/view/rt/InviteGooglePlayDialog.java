/*
 * Follow-up dialog for the store. It fills the shared sub-dialog layout with Google Play strings.
 * On the positive button it calls FlUtil.flRtClick with the app version, then rtUtil.doRt, then
 * dismisses itself.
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

public class InviteGooglePlayDialog extends SubRtDialog {

    RtUtil rtUtil;

    public InviteGooglePlayDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The factory sets rtUtil; a dialog built with the constructor alone needs setRtUtil before
     * its positive button is pressed.
     */
    public static InviteGooglePlayDialog create(Context context, RtUtil rtUtil) {
        InviteGooglePlayDialog subRtDialog = new InviteGooglePlayDialog(context);
        subRtDialog.setRtUtil(rtUtil);
        return subRtDialog;
    }

    public void setRtUtil(RtUtil rtUtil) {
        this.rtUtil = rtUtil;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before the setText calls, since the base class binds the text views during
        // onCreate.
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.invite_rate_google_play_title);
        tvMessage.setText(R.string.invite_rate_google_play_message);
        tvPositive.setText(R.string.invite_rate_google_play_btn);
    }

    @Override
    protected void onClickNegativeButton() {
    }

    @Override
    protected void onClickPositiveButton() {
        FlUtil.flRtClick(true, VersionUtil.getVersionName());
        rtUtil.doRt(getContext());
        // Dismissing also closes the parent RtDialog through the dismiss listener it installs.
        dismiss();
    }

}
