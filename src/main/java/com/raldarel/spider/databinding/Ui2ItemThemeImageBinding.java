/*
 * Holds typed references to the views of the ui2_item_theme_image layout: a FrameLayout root and
 * container, three ImageViews and a TextView. inflate creates the layout and delegates to bind.
 * bind resolves every child by id, returning a filled binding only when all are present and
 * throwing a NullPointerException naming the first missing one otherwise.
 */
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

public final class Ui2ItemThemeImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleText;

  private Ui2ItemThemeImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView previewImage, @NonNull ImageView rightImage, @NonNull ImageView badgeImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.previewImage = previewImage;
    this.rightImage = rightImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2ItemThemeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params here, but the root is attached only on request. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ui2_item_theme_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2ItemThemeImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order container, previewImage, rightImage, badgeImage, titleText. The
    // first null leaves its id in id and jumps straight to the throw.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root to FrameLayout means a root of any other type fails with
      // ClassCastException.
      return new Ui2ItemThemeImageBinding((FrameLayout) rootView, container, previewImage, rightImage,
          badgeImage, titleText);
    }
    // getResourceName converts the failing id into its package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
