/*
 * Exposes a LinearLayout root through the ViewBinding interface; getRoot returns whatever the
 * private rootView field holds.
 */
package com.raldarel.spider.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ViewToastBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
