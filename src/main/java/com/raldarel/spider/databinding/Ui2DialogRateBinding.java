/*
 * Binds the ui2_dialog_rate layout's views to typed fields. inflate builds the layout and passes
 * its root to bind, which looks up four views by id in order and throws with the first missing
 * id's resource name. The root is kept privately and also exposed as the public bodyFrame field.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.rt.RtView;

public final class Ui2DialogRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Same object as the root: bind casts rootView rather than looking this up.
   */
  @NonNull
  public final FrameLayout bodyFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RtView rtView;

  @NonNull
  public final FrameLayout footerFrame;

  private Ui2DialogRateBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout bodyFrame,
      @NonNull ImageView imageView, @NonNull RtView rtView, @NonNull FrameLayout footerFrame) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bodyFrame = bodyFrame;
    this.imageView = imageView;
    this.rtView = rtView;
    this.footerFrame = footerFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated unattached so that bind gets its own root; parent must be non-null when
   * attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static Ui2DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui2_dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout; the lookups before and after the cast search beneath it by id.
   */
  @NonNull
  public static Ui2DialogRateBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Cast only after the constraintLayout lookup succeeds, so a wrong root type fails with
      // ClassCastException here.
      FrameLayout bodyFrame = (FrameLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rtView;
      RtView rtView = ViewBindings.findChildViewById(rootView, id);
      if (rtView == null) {
        break missingId;
      }

      id = R.id.footerFrame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      // bodyFrame fills both the private root and the public bodyFrame field.
      return new Ui2DialogRateBinding(bodyFrame, contentLayout, bodyFrame, imageView, rtView,
          footerFrame);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
