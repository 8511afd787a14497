/*
 * Wires SubRtDialog to its layout. It looks up the close button group, title, message and positive
 * text views in the given root, assigns them to the dialog's fields, and routes clicks on the
 * close group, flContainer and vgPositive to the dialog's single onClick. unbind reverses every
 * field and listener.
 */
package com.raldarel.spider.view.rt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;
import com.raldarel.spider.view.ButtonViewGroup;

public class SubRtDialog_ViewBinding implements Unbinder {
  private SubRtDialog target;

  private View viewClose;
  private View viewFlContainer;
  private View viewPositive;

  @UiThread
  public SubRtDialog_ViewBinding(SubRtDialog target) {
    // Uses the window's decor view as root, so the dialog's window and content must already exist;
    // a missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubRtDialog_ViewBinding(
          final SubRtDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'vgClose' and method 'onClick'");
    target.vgClose = Utils.castView(view, R.id.btn_close, "field 'vgClose'", ButtonViewGroup.class);
    viewClose = view;
    // The debouncing listener drops repeat taps that arrive before the current click has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositive'", TextView.class);
    // flContainer is kept only to attach and later clear its click listener; no dialog field
    // refers to it.
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'onClick'");
    viewFlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgPositive, "method 'onClick'");
    viewPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubRtDialog target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgClose = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvPositive = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewFlContainer.setOnClickListener(null);
    viewFlContainer = null;
    viewPositive.setOnClickListener(null);
    viewPositive = null;
  }
}
