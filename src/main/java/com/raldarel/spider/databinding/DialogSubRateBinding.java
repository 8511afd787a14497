/*
 * Binds the rate dialog's layout to typed fields. inflate builds the layout, then bind looks up
 * each required child by id under the root and returns a binding only when all are found;
 * otherwise it throws with the first missing id. The contentFrame field is the root view itself
 * rather than a looked-up child, so it and getRoot refer to the same FrameLayout.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.ButtonViewGroup;

public final class DialogSubRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonViewGroup buttonGroupTop;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ButtonViewGroup buttonGroupBottom;

  /**
   * Private, so bindings are built only by bind once each lookup has succeeded.
   */
  private DialogSubRateBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonViewGroup buttonGroupTop, @NonNull FrameLayout contentFrame,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull ButtonViewGroup buttonGroupBottom) {
    this.rootView = rootView;
    this.buttonGroupTop = buttonGroupTop;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.buttonGroupBottom = buttonGroupBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps attaching under this method's control, while the parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_sub_rate, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubRateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonGroup;
      ButtonViewGroup buttonGroupTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupTop == null) {
        break missingId;
      }

      // No lookup, so contentFrame never causes the missing-view exception. If buttonGroup is
      // absent, bind throws before reaching this cast; otherwise a non-FrameLayout root throws
      // ClassCastException here.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.buttonGroupBottom;
      // Uses its own id, buttonGroupBottom, separate from the buttonGroup id used for the top
      // group.
      ButtonViewGroup buttonGroupBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupBottom == null) {
        break missingId;
      }

      return new DialogSubRateBinding((FrameLayout) rootView, buttonGroupTop, contentFrame,
          titleText, subtitleText, valueText, buttonGroupBottom);
    }
    // Reports only the first missing id in check order, as a full resource name such as
    // "com.raldarel.spider:id/valueText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
