package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldarel.spider.R;

/**
 * Binding for a layout rooted in a FrameLayout. All fields are set once in the private constructor
 * and are non-null after bind returns.
 */
public final class Ui2DialogNewGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  private Ui2DialogNewGameBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull TextView sixthText, @NonNull RelativeLayout relativeLayout,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout middleFrame,
      @NonNull FrameLayout rightFrame, @NonNull FrameLayout bottomFrame) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.relativeLayout = relativeLayout;
    this.leftFrame = leftFrame;
    this.middleFrame = middleFrame;
    this.rightFrame = rightFrame;
    this.bottomFrame = bottomFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so parent can still supply layout params. When attachToParent is true,
   * parent must be non-null or addView throws.
   */
  @NonNull
  public static Ui2DialogNewGameBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui2_dialog_new_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast. The first required view not found stops the lookups, and its resource name goes
   * into the NullPointerException.
   */
  @NonNull
  public static Ui2DialogNewGameBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root doubles as frameLayout. If the inflated root is not a FrameLayout, this cast
      // throws ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvDaily;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tvRandom;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tvRemoveAds;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.tvReplay;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.tvWinning;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // The lookup casts to the target type. If the view under this id is not a TextView, the
      // assignment throws ClassCastException and the missing-view path is not taken.
      id = R.id.footerFrame;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.vg_daily;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.vg_random;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.vg_remove_ads;
      FrameLayout middleFrame = ViewBindings.findChildViewById(rootView, id);
      if (middleFrame == null) {
        break missingId;
      }

      id = R.id.vg_replay;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.vg_winning;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      // frameLayout is passed twice, as the root and as a field, so getRoot() and frameLayout
      // return the same view.
      return new Ui2DialogNewGameBinding(frameLayout, contentLayout, frameLayout, imageView,
          firstText, secondText, thirdText, fourthText, fifthText, sixthText, relativeLayout,
          leftFrame, middleFrame, rightFrame, bottomFrame);
    }
    // Resolving the name throws Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
