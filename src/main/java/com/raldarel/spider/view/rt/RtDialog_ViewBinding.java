/*
 * Connects an RtDialog to its layout. It looks up the star view, animation image, title, submit
 * group and halo view by id. It routes clicks on the submit group, container and close button
 * through debounced listeners to the dialog's onClick. unbind reverses all of this and throws if
 * it is called a second time.
 */
package com.raldarel.spider.view.rt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class RtDialog_ViewBinding implements Unbinder {
  private RtDialog target;

  private View submitView;

  private View containerView;

  private View closeView;

  @UiThread
  public RtDialog_ViewBinding(RtDialog target) {
    // Uses the window decor view, so the content view must be set first; RtDialog binds right
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RtDialog_ViewBinding(final RtDialog target, View source) {
    this.target = target;

    View view;
    target.rtView = Utils.findRequiredViewAsType(source, R.id.rtView, "field 'rtView'", RtView.class);
    target.ivStarAnim = Utils.findRequiredViewAsType(source, R.id.ivStarAnim, "field 'ivStarAnim'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vgSubmit, "field 'vgSubmit' and method 'onClick'");
    // castView throws if the submit view is not a ViewGroup; submitView keeps the same view uncast
    // for unbind.
    target.vgSubmit = Utils.castView(view, R.id.vgSubmit, "field 'vgSubmit'", ViewGroup.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vLight = Utils.findRequiredView(source, R.id.vLight, "field 'vLight'");
    // flContainer and btn_close have no dialog field; their views are kept only so the listeners
    // can be detached later.
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeView = view;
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
    RtDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtView = null;
    target.ivStarAnim = null;
    target.tvTitle = null;
    target.vgSubmit = null;
    target.vLight = null;

    // Clearing the listeners drops the anonymous listeners' hold on the dialog.
    submitView.setOnClickListener(null);
    submitView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
