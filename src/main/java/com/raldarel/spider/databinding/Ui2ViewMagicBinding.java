/*
 * Exposes an ImageView root through the ViewBinding interface; getRoot returns whatever the
 * private rootView field holds.
 */
package com.raldarel.spider.databinding;

import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class Ui2ViewMagicBinding implements ViewBinding {
  private ImageView rootView;

  @Override
  public ImageView getRoot() {
    return rootView;
  }
}
