/*
 * Wraps the add cell's FrameLayout root; the layout has no required child views, so inflate casts
 * the root and wraps it directly with no id lookups.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldarel.spider.R;

/**
 * Binding of ui2_item_theme_add, the grid's "add your own picture" cell.
 */
public final class Ui2ItemThemeAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private Ui2ItemThemeAddBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2ItemThemeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as this cell's own view; with attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.ui2_item_theme_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new Ui2ItemThemeAddBinding((FrameLayout) root);
  }
}
