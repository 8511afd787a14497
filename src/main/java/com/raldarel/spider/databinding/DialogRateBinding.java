package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.ButtonViewGroup;
import com.raldarel.spider.view.rt.RtView;

/**
 * frameLayout and the root are the same view; only the other fields come from lookups.
 */
public final class DialogRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonViewGroup buttonGroup;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final RtView rtView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ButtonViewGroup buttonGroup1;

  /**
   * Order must match the call in bind. imageView1 and imageView2, and textView1 and textView2,
   * share types, so swapping either pair compiles but assigns the wrong view.
   */
  private DialogRateBinding(@NonNull FrameLayout rootView, @NonNull ButtonViewGroup buttonGroup,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView1, @NonNull RtView rtView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull ImageView imageView2,
      @NonNull ButtonViewGroup buttonGroup1) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.frameLayout = frameLayout;
    this.imageView1 = imageView1;
    this.rtView = rtView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.imageView2 = imageView2;
    this.buttonGroup1 = buttonGroup1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    // The first missing view in ascending id order is reported, and no later view is looked up.
    missingId: {
      id = R.id.btn_close;
      ButtonViewGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      // Taken after the first lookup, so a missing buttonGroup is reported before a wrong root
      // type can throw ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.ivStarAnim;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.rtView;
      RtView rtView = ViewBindings.findChildViewById(rootView, id);
      if (rtView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.vLight;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.vgSubmit;
      ButtonViewGroup buttonGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup1 == null) {
        break missingId;
      }

      return new DialogRateBinding((FrameLayout) rootView, buttonGroup, frameLayout, imageView1,
          rtView, textView1, textView2, imageView2, buttonGroup1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
