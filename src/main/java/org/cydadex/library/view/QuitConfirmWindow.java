/*
 * Asks the user to confirm quitting in a centred popup built from simple_msg, with the OK label
 * set to yes. Confirming dismisses the popup and finishes the activity, while cancel only
 * dismisses it.
 */
package org.cydadex.library.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.cydadex.library.R;

public class QuitConfirmWindow extends PopupWindow {
    PopupWindow window;
    Activity mActivity;
    View parent;
    int w;
    int h;

    public QuitConfirmWindow(Activity activity, View parent, int w, int h) {
        this.mActivity = activity;
        this.parent = parent;
        // init reads only mActivity and parent is not touched until myShow, so init can run before
        // w and h are set.
        init();
        this.w = w;
        this.h = h;
    }

    void init() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.simple_msg, null);
        TextView msg = view.findViewById(R.id.tvMsg);
        msg.setText(R.string.quit);
        TextView tvOk = view.findViewById(R.id.tvOk);
        tvOk.setText(R.string.yes);
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Together with focusable and outside-touchable, a background drawable lets a tap outside
        // the popup close it.
        window.setBackgroundDrawable(new ColorDrawable());
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                mActivity.finish();
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    public void myShow() {
        // A parent without a window token is not attached yet, and showAtLocation would then fail.
        if (!mActivity.isFinishing() && parent != null && parent.getWindowToken() != null) {
            window.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
}
