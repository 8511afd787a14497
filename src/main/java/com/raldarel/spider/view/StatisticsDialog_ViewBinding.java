/*
 * Binds the statistics dialog's close and reset buttons to the dialog's single onClick, which
 * receives the clicked view to tell them apart, with both listeners debounced. The one-argument
 * constructor searches the dialog window's decor view, and a missing id throws there. unbind
 * detaches both listeners and drops the views; calling it twice throws IllegalStateException.
 */
package com.raldarel.spider.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class StatisticsDialog_ViewBinding implements Unbinder {
  private StatisticsDialog target;

  private View closeView;
  private View resetView;

  @UiThread
  public StatisticsDialog_ViewBinding(StatisticsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsDialog_ViewBinding(final StatisticsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    resetView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent, which the check above relies on.
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
