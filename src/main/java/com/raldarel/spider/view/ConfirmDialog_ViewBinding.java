/*
 * Binds ConfirmDialog's text and ad-sign fields from a source view and sends clicks on the cancel
 * and confirm areas to the dialog's onClick; unbind undoes both, and it can run only once.
 */
package com.raldarel.spider.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
    private ConfirmDialog target;

    /**
     * Kept so unbind can detach the cancel and confirm listeners.
     */
    private View view7f0b03e3;
    private View view7f0b03e4;

    @UiThread
    public ConfirmDialog_ViewBinding(ConfirmDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, throws an exception naming the field.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mIvAdSign = Utils.findRequiredViewAsType(source, R.id.iv_ad_sign, "field 'mIvAdSign'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.vg_cancel, "method 'onClick'");
        view7f0b03e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_confirm, "method 'onClick'");
        view7f0b03e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmDialog target = this.target;
        // A second unbind throws because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mIvAdSign = null;

        // Clearing the listeners removes their hold on the dialog.
        view7f0b03e3.setOnClickListener(null);
        view7f0b03e3 = null;
        view7f0b03e4.setOnClickListener(null);
        view7f0b03e4 = null;
    }
}
