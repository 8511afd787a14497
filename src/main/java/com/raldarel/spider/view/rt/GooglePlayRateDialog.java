/*
 * Store-rating version of the rate dialog. It shows the rating texts. On the positive button it
 * logs the click with the app version, calls the RtUtil callback's doRt with this context, and
 * closes the dialog.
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

public class GooglePlayRateDialog extends SubRtDialog {
    public GooglePlayRateDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds the dialog and sets its callback in one step. A dialog made only through the
     * constructor has no callback until setListener is called.
     */
    public static GooglePlayRateDialog newInstance(Context context, RtUtil callback){
        GooglePlayRateDialog dialog = new GooglePlayRateDialog(context);
        dialog.setListener(callback);
        return dialog;
    }

    RtUtil listener;

    @Override
    protected void onClickNegativeButton() {

    }

    @Override
    protected void onClickPositiveButton() {
        FlUtil.flRtClick(true, VersionInfo.getVersion());
        listener.doRt(getContext());
        dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.invite_rate_google_play_title);
        tvMessage.setText(R.string.invite_rate_google_play_message);
        tvPositive.setText(R.string.invite_rate_google_play_btn);
    }

    public void setListener(RtUtil callback) {
        this.listener = callback;
    }
}
