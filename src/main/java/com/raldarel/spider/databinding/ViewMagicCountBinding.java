/*
 * Exposes a FrameLayout root through the ViewBinding interface; getRoot returns whatever the
 * private rootView field holds.
 */
package com.raldarel.spider.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ViewMagicCountBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
