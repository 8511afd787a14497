/*
 * Binds a MessageDialog2 to its layout. It fills the dialog's title, message and button fields and
 * routes clicks on the negative and positive groups to onViewClicked(View). The two clickable
 * groups are stored both in the dialog's fields and here, so that unbind can detach their
 * listeners after clearing the dialog's fields.
 */
package com.raldarel.spider.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class MessageDialog2_ViewBinding implements Unbinder {
  private MessageDialog2 target;

  private View vgNegative;

  private View vgPositive;

  /**
   * Uses the window's decor view as the search root, so the dialog's content view must already be
   * set.
   */
  @UiThread
  public MessageDialog2_ViewBinding(MessageDialog2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDialog2_ViewBinding(final MessageDialog2 target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener: the view is found once, then cast
    // to ViewGroup, and a failed cast reports the field name.
    view = Utils.findRequiredView(source, R.id.vg_negative, "field 'mVgNegative' and method 'onViewClicked'");
    target.mVgNegative = Utils.castView(view, R.id.vg_negative, "field 'mVgNegative'", ViewGroup.class);
    vgNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNegative = Utils.findRequiredViewAsType(source, R.id.tv_negative, "field 'mTvNegative'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_positive, "field 'mVgPositive' and method 'onViewClicked'");
    target.mVgPositive = Utils.castView(view, R.id.vg_positive, "field 'mVgPositive'", ViewGroup.class);
    vgPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPositive = Utils.findRequiredViewAsType(source, R.id.tv_positive, "field 'mTvPositive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDialog2 target = this.target;
    // A second call throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMsg = null;
    target.mVgNegative = null;
    target.mTvNegative = null;
    target.mVgPositive = null;
    target.mTvPositive = null;

    vgNegative.setOnClickListener(null);
    vgNegative = null;
    vgPositive.setOnClickListener(null);
    vgPositive = null;
  }
}
