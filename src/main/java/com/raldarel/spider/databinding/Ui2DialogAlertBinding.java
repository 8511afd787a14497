/*
 * Exposes a FrameLayout root through the ViewBinding contract, with no child views bound and no
 * inflate or bind factory.
 */
package com.raldarel.spider.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Ui2DialogAlertBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
