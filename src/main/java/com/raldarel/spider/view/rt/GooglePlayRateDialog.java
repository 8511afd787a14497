package com.raldarel.spider.view.rt;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;
import com.raldarel.spider.util.VersionInfo;

import org.app.common.support.Analytics;
import org.app.common.support.DailyConfig;

public class GooglePlayRateDialog extends SubRtDialog {
    public GooglePlayRateDialog(@NonNull Context context) {
        super(context);
    }

    public static GooglePlayRateDialog newInstance(Context context, DailyConfig callback){
        GooglePlayRateDialog dialog = new GooglePlayRateDialog(context);
        dialog.setListener(callback);
        return dialog;
    }

    /**
     * Set by newInstance. If it is null, the positive button throws NullPointerException.
     */
    DailyConfig listener;

    @Override
    protected void onCloseClicked() {

    }

    @Override
    protected void onPositiveClicked() {
        // Dismissing here also closes the parent RtDialog, through the dismiss listener it
        // installed.
        Analytics.logGooglePlay(true, VersionInfo.getVersion());
        listener.openGooglePlay(getContext());
        dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first so that the text views are bound before use.
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.invite_rate_google_play_title);
        tvMessage.setText(R.string.invite_rate_google_play_message);
        tvPositive.setText(R.string.invite_rate_google_play_btn);
    }

    public void setListener(DailyConfig callback) {
        this.listener = callback;
    }
}
