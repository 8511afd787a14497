/*
 * Builds a dialog from the simple_msg layout with its OK view hidden, showing the auto-complete
 * text. Tapping the message reports to the caller's listener and closes the dialog, while cancel
 * only closes it.
 */
package org.cydadex.library.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.cydadex.library.R;

public class AutoCompleteDialog {
    Activity mActivity;
    DialogInterface.OnClickListener mOnClickListener;
    AlertDialog mDialog;

    public AutoCompleteDialog(Activity activity, DialogInterface.OnClickListener onClickListener) {
        this.mActivity = activity;
        this.mOnClickListener = onClickListener;
        init();
    }

    void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.simple_msg, null);
        view.findViewById(R.id.tvOk).setVisibility(View.GONE);
        TextView msg = view.findViewById(R.id.tvMsg);
        msg.setText(R.string.auto_complete);
        builder.setView(view);
        mDialog = builder.create();
        // Outside touches do not close it, so only the message or cancel can end it.
        mDialog.setCanceledOnTouchOutside(false);

        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes -2, the value of DialogInterface.BUTTON_NEGATIVE, as the which argument,
                // and the listener runs before the dialog is dismissed.
                mOnClickListener.onClick(mDialog, -2);
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void myShow() {
        // A finishing activity can no longer host a dialog window, so showing is skipped then.
        if (!mActivity.isFinishing())
            mDialog.show();
    }
}
