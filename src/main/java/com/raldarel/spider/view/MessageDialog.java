/*
 * Shows one message and a single OK control that closes the dialog; newDialog stores the text
 * before the dialog is created.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.spider.R;

public class MessageDialog extends BaseFullScreenDialog {

    private String msg;

    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    public MessageDialog(@NonNull Context context) {
        super(context);
    }

    private void setMessage(String message){
        msg = message;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        ButterKnife.bind(this);

        // The stored message is applied only here, after binding, so it has to be set before the
        // dialog is first created.
        mTvMsg.setText(msg);
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        dismiss();
    }


    public static MessageDialog newDialog(Context context, String message) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(message);
        return dialog;
    }
}
