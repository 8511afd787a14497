/*
 * Implements ViewBinding by returning its LinearLayout rootView field from getRoot, with no
 * inflate or bind factory of its own.
 */
package com.raldarel.spider.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogRtContentBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
