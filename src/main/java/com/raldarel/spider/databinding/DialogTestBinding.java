/*
 * Provides a FrameLayout root through ViewBinding's getRoot and has no child view fields.
 */
package com.raldarel.spider.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogTestBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
