/*
 * Connects an UpdateDialog's title, content and two button TextViews to views found under a layout
 * root, and routes clicks on both buttons to the dialog's single onViewClicked. unbind undoes this
 * by clearing the four fields and both listeners.
 */
package com.raldarel.spider.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener, so the description names both for
    // the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvNegative' and method 'onViewClicked'");
    target.mTvNegative = Utils.castView(view, R.id.tv_cancel, "field 'mTvNegative'", TextView.class);
    // Kept so unbind can detach the listener after the dialog's own fields are cleared.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvPositive' and method 'onViewClicked'");
    target.mTvPositive = Utils.castView(view, R.id.tv_confirm, "field 'mTvPositive'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // target doubles as the bound flag: nulling it first makes a second unbind throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvNegative = null;
    target.mTvPositive = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
