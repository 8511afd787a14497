/*
 * Shows a message dialog with a title, a body and up to two buttons, configured directly or
 * through the nested Builder. Texts and listeners are only stored until onCreate, which binds the
 * layout and copies them into the views, so every setter must run before the dialog is first
 * created. A click on either button group goes to the matching listener along with the dialog
 * itself. The dialog does not dismiss itself on either button; that is left to the listener.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.spider.R;

public class MessageDialog2 extends BaseFullScreenDialog {

    private String title;
    private String msg;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    @BindView(R.id.vg_negative)
    ViewGroup mVgNegative;
    @BindView(R.id.tv_negative)
    TextView mTvNegative;

    @BindView(R.id.vg_positive)
    ViewGroup mVgPositive;
    @BindView(R.id.tv_positive)
    TextView mTvPositive;

    private String negativeBtnTxt;
    private String positiveBtnTxt;

    private OnClickListener onNegativeBtnClickListener;
    private OnClickListener onPositiveBtnClickListener;

    public MessageDialog2(@NonNull Context context) {
        super(context);
    }

    /**
     * A call with a String argument picks this overload over Dialog's setTitle(CharSequence), so
     * it only stores the text for onCreate and does not set the window title.
     */
    private void setTitle(String message){
        title = message;
    }

    public void setMessage(String message){
        msg = message;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_2);
        ButterKnife.bind(this);
        mTvTitle.setText(title);
        mTvMsg.setText(msg);

        // A null or empty negative text hides the whole negative group with GONE, so it takes no
        // space and the dialog shows a single button.
        if(!TextUtils.isEmpty(negativeBtnTxt)){
            mTvNegative.setText(negativeBtnTxt);
        }else {
            mVgNegative.setVisibility(View.GONE);
        }

        // The positive group is never hidden; with no text it keeps whatever text the layout gives
        // it.
        if(!TextUtils.isEmpty(positiveBtnTxt)){
            mTvPositive.setText(positiveBtnTxt);
        }
    }

    @OnClick({R.id.vg_negative, R.id.vg_positive})
    public void onViewClicked(View v) {
        // Clicks are routed by view id. A button whose listener is null does nothing, not even
        // close the dialog.
        switch (v.getId()) {
            case R.id.vg_negative:
                if (onNegativeBtnClickListener != null) onNegativeBtnClickListener.onClick(this);
                break;
            case R.id.vg_positive:
                if (onPositiveBtnClickListener != null) onPositiveBtnClickListener.onClick(this);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the dialog so the handler can dismiss it or read its state.
     */
    public interface OnClickListener{
        void onClick(MessageDialog2 dialog);
    }

    public void setNegativeBtn(String txt, OnClickListener listener){
        negativeBtnTxt = txt;
        onNegativeBtnClickListener = listener;
    }

    public void setPositiveBtn(String txt, OnClickListener listener){
        positiveBtnTxt = txt;
        onPositiveBtnClickListener = listener;
    }

    public static class Builder {
        Context mContext;

        private String title;
        private String msg;

        private String negativeBtnTxt;
        private String positiveBtnTxt;

        private OnClickListener onNegativeBtnClickListener;
        private OnClickListener onPositiveBtnClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Each call builds a new dialog from the builder's current values. Values never set stay
         * null, so a dialog built with no negative text has its negative button hidden.
         */
        public MessageDialog2 create() {
            MessageDialog2 dialog = new MessageDialog2(mContext);
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.setNegativeBtn(negativeBtnTxt, onNegativeBtnClickListener);
            dialog.setPositiveBtn(positiveBtnTxt, onPositiveBtnClickListener);
            return dialog;
        }

        public Builder setNegativeBtn(String txt, OnClickListener listener){
            negativeBtnTxt = txt;
            onNegativeBtnClickListener = listener;
            return this;
        }

        public Builder setPositiveBtn(String txt, OnClickListener listener){
            positiveBtnTxt = txt;
            onPositiveBtnClickListener = listener;
            return this;
        }

        public Builder setMsg(String msg){
            this.msg = msg;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }
    }
}
