/*
 * Binds ui2_dialog_sub_rate: a ConstraintLayout holding a title, a message and two TextView
 * buttons, under a root FrameLayout. bind resolves the five views in order and returns a binding
 * only when all are present. inflate always routes through bind.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;

/**
 * Binding of R.layout.ui2_dialog_sub_rate, whose root FrameLayout is also exposed as bodyFrame.
 */
public final class Ui2DialogSubRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bodyFrame;

  /**
   * Looked up with R.id.constraintLayout, not an id that matches this field's name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView positiveButton;

  private Ui2DialogSubRateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bodyFrame,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull TextView cancelButton, @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.bodyFrame = bodyFrame;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.cancelButton = cancelButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2DialogSubRateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Same detached inflate followed by addView. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.ui2_dialog_sub_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2DialogSubRateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a FrameLayout fails with a ClassCastException
      // instead of the missing-view message.
      FrameLayout bodyFrame = (FrameLayout) rootView;

      id = R.id.constraintLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // bodyFrame is passed as both rootView and bodyFrame, so getRoot and bodyFrame return the
      // same view.
      return new Ui2DialogSubRateBinding(bodyFrame, bodyFrame, contentLayout, titleText,
          messageText, cancelButton, positiveButton);
    }
    // id is the one assigned just before the failing lookup. For example, it is R.id.messageText
    // if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
