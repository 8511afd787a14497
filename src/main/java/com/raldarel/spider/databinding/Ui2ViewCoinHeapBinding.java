/*
 * Exposes a plain View root through ViewBinding; getRoot returns whatever the private rootView
 * field holds.
 */
package com.raldarel.spider.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class Ui2ViewCoinHeapBinding implements ViewBinding {
  private View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
