/*
 * Holds typed references to the views of the statistics dialog layout so callers reach them
 * without repeated id lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind looks up each required view by id under that root, then either returns a binding
 * holding all of them or throws, naming the first id it could not find. The fields are final, so a
 * binding keeps pointing at the same views for its whole life.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.ButtonViewGroup;
import com.raldarel.spider.view.ScrollViewWithMaxHeight;

public final class DialogStatisticsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonViewGroup buttonGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TableLayout statsTable;

  @NonNull
  public final TableLayout detailsTable;

  @NonNull
  public final ScrollViewWithMaxHeight scrollView;

  @NonNull
  public final TableLayout summaryTable;

  @NonNull
  public final TextView winsText;

  @NonNull
  public final TextView lossesText;

  @NonNull
  public final TextView winRateText;

  @NonNull
  public final TextView streakText;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private DialogStatisticsBinding(@NonNull FrameLayout rootView, @NonNull ButtonViewGroup buttonGroup,
      @NonNull TextView titleText, @NonNull TableLayout statsTable,
      @NonNull TableLayout detailsTable, @NonNull ScrollViewWithMaxHeight scrollView,
      @NonNull TableLayout summaryTable, @NonNull TextView winsText, @NonNull TextView lossesText,
      @NonNull TextView winRateText, @NonNull TextView streakText) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.titleText = titleText;
    this.statsTable = statsTable;
    this.detailsTable = detailsTable;
    this.scrollView = scrollView;
    this.summaryTable = summaryTable;
    this.winsText = winsText;
    this.lossesText = lossesText;
    this.winRateText = winRateText;
    this.streakText = streakText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater itself never attaches. The parent is still given so the root's
    // layout params are generated for that container type, and attaching happens below only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_statistics, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatisticsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonGroup;
      // Each lookup searches the views beneath rootView and yields null when no view carries the
      // id.
      ButtonViewGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.statsTable;
      TableLayout statsTable = ViewBindings.findChildViewById(rootView, id);
      if (statsTable == null) {
        break missingId;
      }

      id = R.id.detailsTable;
      TableLayout detailsTable = ViewBindings.findChildViewById(rootView, id);
      if (detailsTable == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollViewWithMaxHeight scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.summaryTable;
      TableLayout summaryTable = ViewBindings.findChildViewById(rootView, id);
      if (summaryTable == null) {
        break missingId;
      }

      id = R.id.winsText;
      TextView winsText = ViewBindings.findChildViewById(rootView, id);
      if (winsText == null) {
        break missingId;
      }

      id = R.id.lossesText;
      TextView lossesText = ViewBindings.findChildViewById(rootView, id);
      if (lossesText == null) {
        break missingId;
      }

      id = R.id.winRateText;
      TextView winRateText = ViewBindings.findChildViewById(rootView, id);
      if (winRateText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView streakText = ViewBindings.findChildViewById(rootView, id);
      if (streakText == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, so every field of the new binding is non-null.
      return new DialogStatisticsBinding((FrameLayout) rootView, buttonGroup, titleText, statsTable,
          detailsTable, scrollView, summaryTable, winsText, lossesText, winRateText, streakText);
    }
    // The message carries the full resource name, e.g. "com.raldarel.spider:id/winsText" when only
    // winsText is absent. If several views are missing, the check order decides which id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore get either a complete binding or an exception, never a null or partly
    // filled result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
