/*
 * Full-screen, non-cancelable dialog offering an update, with a title, message and two buttons
 * whose texts can be set before or after it is shown. Each setter stores its text and writes it to
 * the view if the view is already bound. onCreate binds the views and applies the stored texts
 * that are non-empty. Confirm opens the store page for the package name held by UpdateChecker and
 * then tells the listener; neither button closes the dialog itself.
 */
package com.raldarel.spider.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.spider.R;
import com.raldarel.spider.util.UpdateUtil;
import com.ly.updatechecker.UpdateChecker;

public class UpdateDialog extends BaseFullScreenDialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_cancel)
    TextView mTvNegative;
    @BindView(R.id.tv_confirm)
    TextView mTvPositive;

    private OnUpdateDialogListener mOnUpdateDialogListener;

    private String mTitleStr;
    private String mContentStr;
    private String mNegativeStr;
    private String mPositiveStr;


    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.dialog_setting_base);
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches do not dismiss it, so a listener that dismisses is the
        // only way out.
        setCancelable(false);
        setContentView(R.layout.dialog_update);
        // Must follow setContentView so the ids resolve; until it runs the view fields are null,
        // which is what the setters test for.
        ButterKnife.bind(this);
        // Null or empty stored text keeps the layout's own default text.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTvTitle.setText(mTitleStr);
        }
        if (!TextUtils.isEmpty(mContentStr)) {
            mTvContent.setText(mContentStr);
        }
        if (!TextUtils.isEmpty(mNegativeStr)) {
            mTvNegative.setText(mNegativeStr);
        }
        if (!TextUtils.isEmpty(mPositiveStr)) {
            mTvPositive.setText(mPositiveStr);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The listener is optional; with none set, cancel does nothing visible.
                if (mOnUpdateDialogListener != null) {
                    mOnUpdateDialogListener.onNegativeBtnClick(this);
                }
                break;

            case R.id.tv_confirm:
                // The store is opened whether or not a listener is set.
                UpdateUtil.toPlayStore(UpdateChecker.getInstance().getUpdatePackageName());
                if (mOnUpdateDialogListener != null) {
                    mOnUpdateDialogListener.onPositiveBtnClick(this);
                }
                break;

        }
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence), so only an argument typed as
     * String reaches this method.
     */
    public void setTitle(String title) {
        mTitleStr = title;
        if (null != mTvTitle) {
            this.mTvTitle.setText(title);
        }
    }

    public void setContent(String content) {
        this.mContentStr = content;
        if (null != mTvContent) {
            this.mTvContent.setText(content);
        }
    }

    public void setNegative(String message) {
        this.mNegativeStr = message;
        if (null != mTvNegative) {
            this.mTvNegative.setText(message);
        }
    }

    public void setPositive(String message) {
        this.mPositiveStr = message;
        if (null != mTvPositive) {
            this.mTvPositive.setText(message);
        }
    }

    public void setOnUpdateDialogListener(OnUpdateDialogListener listener) {
        mOnUpdateDialogListener = listener;
    }

    public interface OnUpdateDialogListener {
        void onNegativeBtnClick(Dialog dialog);

        void onPositiveBtnClick(Dialog dialog);
    }
}
