/*
 * Implements ViewBinding with a FrameLayout root kept in a private field and returned by getRoot.
 */
package com.raldarel.spider.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class Ui2DialogMessageBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
