/*
 * Base for the follow-up dialogs. It inflates the shared layout, binds the close button and the
 * title, message and positive-button text views, and routes clicks to two hooks that a subclass
 * fills in. Subclasses set their texts after super.onCreate, once the views are bound.
 */
package com.raldarel.spider.view.rt;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.spider.R;
import com.raldarel.spider.view.BaseFullScreenDialog;
import com.raldarel.spider.view.ButtonViewGroup;

public abstract class SubRtDialog extends BaseFullScreenDialog {

    @BindView(R.id.btn_close)
    ButtonViewGroup vgClose;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvPositive)
    TextView tvPositive;

    public SubRtDialog(@NonNull Context context) {
        super(context, R.style.dialog_setting_base);
    }

    @Override
    public void onBackPressed() {
    }

    protected abstract void onClickNegativeButton();

    protected abstract void onClickPositiveButton();

    @OnClick({R.id.btn_close, R.id.flContainer, R.id.vgPositive})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Close runs the negative hook and then dismisses in every case.
                onClickNegativeButton();
                dismiss();
                break;
            case R.id.vgPositive:
                // The positive hook must dismiss the dialog itself, because this path does not.
                onClickPositiveButton();
                break;
            // Taps on flContainer are consumed with no effect.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sub_rate);
        // Binding happens here, so the text fields are null until this line has run.
        ButterKnife.bind(this);
    }
}
