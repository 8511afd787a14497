/*
 * Connects RulesDialog's close button to its onClose method. The one-argument constructor uses the
 * dialog window's decor view as the search root. The close button is looked up by id and its
 * debounced clicks go to onClose. unbind removes the listener and may be called only once.
 */
package com.raldarel.spider.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class RulesDialog_ViewBinding implements Unbinder {
  private RulesDialog target;

  private View btnClose;

  @UiThread
  public RulesDialog_ViewBinding(RulesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RulesDialog_ViewBinding(final RulesDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btn_close. The description names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    btnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RulesDialog target = this.target;
    // The first unbind clears target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnClose.setOnClickListener(null);
    btnClose = null;
  }
}
