/*
 * Binds ui2_dialog_statistics. The root FrameLayout is taken as statsBackground, and seven more
 * views are resolved by id: close and reset controls, a content column, three level labels and a
 * table. bind either fills every field or throws with the first absent id, and inflate always ends
 * in bind.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;

/**
 * Binding for ui2_dialog_statistics, whose FrameLayout root is also exposed as statsBackground.
 */
public final class Ui2DialogStatisticsBinding implements ViewBinding {
  /**
   * Same object as statsBackground; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout statsBackground;

  @NonNull
  public final TextView statsClose;

  @NonNull
  public final LinearLayout statsContent;

  /**
   * The level labels are resolved in the order four, one, two. When several of them are absent,
   * the error names stats_level_four.
   */
  @NonNull
  public final TextView statsLevelFour;

  @NonNull
  public final TextView statsLevelOne;

  @NonNull
  public final TextView statsLevelTwo;

  @NonNull
  public final TextView statsReset;

  @NonNull
  public final TableLayout statsTable;

  private Ui2DialogStatisticsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout statsBackground, @NonNull TextView statsClose,
      @NonNull LinearLayout statsContent, @NonNull TextView statsLevelFour,
      @NonNull TextView statsLevelOne, @NonNull TextView statsLevelTwo,
      @NonNull TextView statsReset, @NonNull TableLayout statsTable) {
    this.rootView = rootView;
    this.statsBackground = statsBackground;
    this.statsClose = statsClose;
    this.statsContent = statsContent;
    this.statsLevelFour = statsLevelFour;
    this.statsLevelOne = statsLevelOne;
    this.statsLevelTwo = statsLevelTwo;
    this.statsReset = statsReset;
    this.statsTable = statsTable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2DialogStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind gets the FrameLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.ui2_dialog_statistics, parent, false);
    if (attachToParent) {
      // parent is marked Nullable, but a null parent with attachToParent true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2DialogStatisticsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before the first lookup means a root of another type fails with a
      // ClassCastException before any id is checked.
      FrameLayout statsBackground = (FrameLayout) rootView;

      id = R.id.stats_close;
      TextView statsClose = ViewBindings.findChildViewById(rootView, id);
      if (statsClose == null) {
        break missingId;
      }

      id = R.id.stats_content;
      LinearLayout statsContent = ViewBindings.findChildViewById(rootView, id);
      if (statsContent == null) {
        break missingId;
      }

      id = R.id.stats_level_four;
      TextView statsLevelFour = ViewBindings.findChildViewById(rootView, id);
      if (statsLevelFour == null) {
        break missingId;
      }

      id = R.id.stats_level_one;
      TextView statsLevelOne = ViewBindings.findChildViewById(rootView, id);
      if (statsLevelOne == null) {
        break missingId;
      }

      id = R.id.stats_level_two;
      TextView statsLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (statsLevelTwo == null) {
        break missingId;
      }

      id = R.id.stats_reset;
      TextView statsReset = ViewBindings.findChildViewById(rootView, id);
      if (statsReset == null) {
        break missingId;
      }

      id = R.id.stats_table;
      TableLayout statsTable = ViewBindings.findChildViewById(rootView, id);
      if (statsTable == null) {
        break missingId;
      }

      // statsBackground and the cast root are the same view, so the binding stores one FrameLayout
      // under two names.
      return new Ui2DialogStatisticsBinding((FrameLayout) rootView, statsBackground, statsClose,
          statsContent, statsLevelFour, statsLevelOne, statsLevelTwo, statsReset, statsTable);
    }
    // id holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
