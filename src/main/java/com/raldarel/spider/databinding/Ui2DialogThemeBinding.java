/*
 * Binds ui2_dialog_theme to sixteen public fields: the root ConstraintLayout, held as e, plus
 * fifteen views found by id. Unlike the other bindings here, bind searches with View.findViewById,
 * which also tests the root itself. A root carrying one of these ids would therefore be returned
 * for that lookup. bind fills every field or throws naming the first id not found, and inflate
 * always ends in bind.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldarel.spider.R;
import com.raldarel.spider.view.CoinCountView;

/**
 * Binding of ui2_dialog_theme: e is the root, c holds the section pages, n/i/r are the card face,
 * card back and background tabs with their previews, d the coin counter, u the close button.
 */
public final class Ui2DialogThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Not a constructor parameter: the constructor copies rootView into it, so e and getRoot always
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout e;
  /**
   * Each single-letter field holds the view whose id is assigned just before its lookup in bind.
   * For example, c comes from R.id.theme_pages and u from R.id.footerFrame.
   */
  @NonNull
  public final FrameLayout c;
  @NonNull
  public final CoinCountView d;
  @NonNull
  public final ConstraintLayout g;
  @NonNull
  public final ImageView h;
  @NonNull
  public final FrameLayout i;
  @NonNull
  public final ImageView j;
  @NonNull
  public final ImageView k;
  @NonNull
  public final ImageView l;
  @NonNull
  public final ImageView m;
  @NonNull
  public final FrameLayout n;
  @NonNull
  public final ImageView o;
  @NonNull
  public final ImageView p;
  @NonNull
  public final ImageView q;
  @NonNull
  public final FrameLayout r;
  @NonNull
  public final ImageView u;

  /**
   * Takes fifteen views but not e. Parameter order follows bind's lookup order, and because
   * several neighbours share ImageView or FrameLayout, a swapped argument would still compile.
   */
  private Ui2DialogThemeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout c, @NonNull CoinCountView d, @NonNull ConstraintLayout g, @NonNull ImageView h, @NonNull FrameLayout i, @NonNull ImageView j, @NonNull ImageView k, @NonNull ImageView l, @NonNull ImageView m, @NonNull FrameLayout n, @NonNull ImageView o, @NonNull ImageView p, @NonNull ImageView q, @NonNull FrameLayout r, @NonNull ImageView u) {
    this.rootView = rootView;
    this.e = rootView;
    this.c = c;
    this.d = d;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.u = u;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2DialogThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the ConstraintLayout root. With attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.ui2_dialog_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2DialogThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.theme_pages;
      // findViewById searches the root and its descendants, so this also matches if the root
      // itself has id theme_pages.
      FrameLayout c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }
      id = R.id.coinCountView;
      CoinCountView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }
      id = R.id.top_bar;
      ConstraintLayout g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }
      id = R.id.background_preview;
      ImageView h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }
      id = R.id.card_back_tab;
      FrameLayout i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }
      // The four back previews are read in numbered order. If back_preview_2 and back_preview_3
      // are both absent, the exception names back_preview_2.
      id = R.id.back_preview_1;
      ImageView j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }
      id = R.id.back_preview_2;
      ImageView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }
      id = R.id.back_preview_3;
      ImageView l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }
      id = R.id.back_preview_4;
      ImageView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }
      id = R.id.card_face_tab;
      FrameLayout n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }
      id = R.id.face_preview_1;
      ImageView o = rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }
      id = R.id.face_preview_2;
      ImageView p = rootView.findViewById(id);
      if (p == null) {
        break missingId;
      }
      id = R.id.face_preview_3;
      ImageView q = rootView.findViewById(id);
      if (q == null) {
        break missingId;
      }
      id = R.id.background_tab;
      FrameLayout r = rootView.findViewById(id);
      if (r == null) {
        break missingId;
      }
      // The id is footerFrame but the view is typed as an ImageView. Any other view type there
      // fails with a ClassCastException, not the missing-view message.
      id = R.id.footerFrame;
      ImageView u = rootView.findViewById(id);
      if (u == null) {
        break missingId;
      }
      // e is not passed here; the constructor sets it from the cast root.
      return new Ui2DialogThemeBinding((ConstraintLayout) rootView, c, d, g, h, i, j, k, l, m, n, o, p, q, r, u);
    }
    // id holds whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
