/*
 * Shows a two-button confirmation prompt with a text message and an optional icon, using the view
 * binding that inflateBinding supplies. Callers create it through newInstance, set the icon flag
 * and listener, then show it. onCreate copies text and showIcon into the views once, so setters
 * called after creation do not change what is displayed. Either button dismisses the dialog, and
 * only the confirm button then calls the listener.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.DialogConfirmBinding;

public class ConfirmDialog extends BindingDialog<DialogConfirmBinding> implements View.OnClickListener {

    private String text;
    private boolean showIcon;
    private OnConfirmListener listener;
    /** Filled only by ConfirmDialog_ViewBinding, the ButterKnife binding of the classic layout. */
    TextView mTvContent;
    ImageView mIvAdSign;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog_confirm_style);
    }

    @Override
    protected DialogConfirmBinding inflateBinding() {
        return DialogConfirmBinding.inflate(LayoutInflater.from(getContext()));
    }

    public static ConfirmDialog newInstance(Context context, String text) {
        ConfirmDialog dlg = new ConfirmDialog(context);
        dlg.setText(text);
        return dlg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateViews();
        bindClickListeners();
    }

    private void updateViews() {
        binding.text3.setText(text);
        // GONE rather than INVISIBLE, so a hidden icon takes no room in the layout.
        binding.icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
    }

    private void bindClickListeners() {
        // Both lambdas route through onClick, which tells the buttons apart by view id.
        binding.btnCancel.setOnClickListener(v -> onClick(v));
        binding.btnConfirm.setOnClickListener(v -> onClick(v));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
                dismiss();

                break;

            case R.id.btn_confirm:
                // The dialog is dismissed before the listener runs. A null listener means confirm
                // simply closes the prompt.
                dismiss();
                if (null != listener) {
                    listener.onConfirm();
                }

                break;
        }
    }

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
