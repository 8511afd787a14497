/*
 * Implements ViewBinding for a ConstraintLayout root, returning the rootView field from getRoot as
 * the binding's top view.
 */
package com.raldarel.spider.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 主界面
 */
public final class Ui2ActivityMainBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
