package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.AutoScaleView;
import com.raldarel.spider.view.ButtonViewGroup;

/**
 * Holds typed references to the new-game dialog's views, each resolved once in bind. After
 * construction every field is non-null.
 */
public final class DialogNewGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonViewGroup buttonGroup;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AutoScaleView autoScaleView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final ButtonViewGroup buttonGroup1;

  @NonNull
  public final ButtonViewGroup buttonGroup2;

  @NonNull
  public final ButtonViewGroup buttonGroup3;

  @NonNull
  public final ButtonViewGroup buttonGroup4;

  @NonNull
  public final ButtonViewGroup buttonGroup5;

  /**
   * Arguments are positional and several share a type, so this order must match the call in bind.
   * Swapping two TextView or ButtonViewGroup arguments still compiles but puts the wrong view in a
   * field.
   */
  private DialogNewGameBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonViewGroup buttonGroup, @NonNull ConstraintLayout layout,
      @NonNull AutoScaleView autoScaleView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull ButtonViewGroup buttonGroup1, @NonNull ButtonViewGroup buttonGroup2,
      @NonNull ButtonViewGroup buttonGroup3, @NonNull ButtonViewGroup buttonGroup4,
      @NonNull ButtonViewGroup buttonGroup5) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.layout = layout;
    this.autoScaleView = autoScaleView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.buttonGroup1 = buttonGroup1;
    this.buttonGroup2 = buttonGroup2;
    this.buttonGroup3 = buttonGroup3;
    this.buttonGroup4 = buttonGroup4;
    this.buttonGroup5 = buttonGroup5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static DialogNewGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogNewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_new_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewGameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    // Lookups run in ascending id order and stop at the first missing view. That view's resource
    // name goes into the exception, and later views are never checked.
    missingId: {
      id = R.id.btn_close;
      ButtonViewGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.setting_constraintLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131427818;
      AutoScaleView autoScaleView = ViewBindings.findChildViewById(rootView, id);
      if (autoScaleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvDaily;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvRandom;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvRemoveAds;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvReplay;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tvWinning;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.vg_daily;
      ButtonViewGroup buttonGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup1 == null) {
        break missingId;
      }

      id = R.id.vg_random;
      ButtonViewGroup buttonGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup2 == null) {
        break missingId;
      }

      id = R.id.vg_remove_ads;
      ButtonViewGroup buttonGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup3 == null) {
        break missingId;
      }

      id = R.id.vg_replay;
      ButtonViewGroup buttonGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup4 == null) {
        break missingId;
      }

      id = R.id.vg_winning;
      ButtonViewGroup buttonGroup5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup5 == null) {
        break missingId;
      }

      // Assumes the layout's root is a FrameLayout; any other root type throws ClassCastException
      // here, after all lookups have passed.
      return new DialogNewGameBinding((FrameLayout) rootView, buttonGroup, layout, autoScaleView,
          textView1, textView2, textView3, textView4, textView5, textView6, buttonGroup1,
          buttonGroup2, buttonGroup3, buttonGroup4, buttonGroup5);
    }
    // Reached only through a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
