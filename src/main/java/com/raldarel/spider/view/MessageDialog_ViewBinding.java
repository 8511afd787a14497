/*
 * Binds a MessageDialog's message text view and wires the OK view's clicks to onViewClicked(),
 * which takes no argument, so the clicked view is dropped. Unbind clears the field, detaches that
 * listener, and throws if it is called a second time.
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

public class MessageDialog_ViewBinding implements Unbinder {
  private MessageDialog target;

  /**
   * The OK view has no field in the dialog and is kept here only so unbind can detach its
   * listener.
   */
  private View tvOk;

  @UiThread
  public MessageDialog_ViewBinding(MessageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDialog_ViewBinding(final MessageDialog target, View source) {
    this.target = target;

    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;

    tvOk.setOnClickListener(null);
    tvOk = null;
  }
}
