/*
 * Binds the settings dialog layout, giving typed access to a close button group, a constraint
 * layout, eight images, four frame layouts and eight labels. inflate builds dialog_setting and
 * passes the root to bind. bind looks up twenty-two children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Once every lookup succeeds, the root is
 * cast to FrameLayout and all references go to the constructor, so a caller either gets every
 * field set or gets an exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.ButtonViewGroup;

public final class DialogSettingBinding implements ViewBinding {
  /**
   * Only the root is private; every child is a public final field set once in the constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonViewGroup btnClose;

  /**
   * imageView1 and imageView2 are bound to setting_imageView1 and setting_imageView2, while
   * imageView3 through imageView8 use ids of the same name without the prefix.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView3;

  /**
   * textView1 to textView3 come from setting_textView ids, as does textView5; textView6 to
   * textView8 come from unprefixed ids.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  /**
   * Bound to setting_frameLayout1 through setting_frameLayout4 in order.
   */
  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final FrameLayout frameLayout4;

  /**
   * textView4 is bound to the view with id title.
   */
  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Twenty-three positional arguments with long runs of the same type; the order must match the
   * call at the end of bind exactly, since a swap compiles and silently binds the wrong view.
   */
  private DialogSettingBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonViewGroup btnClose, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imageView3, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView imageView8, @NonNull FrameLayout frameLayout1,
      @NonNull FrameLayout frameLayout2, @NonNull FrameLayout frameLayout3,
      @NonNull FrameLayout frameLayout4, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.constraintLayout = constraintLayout;
    this.imageView3 = imageView3;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.frameLayout4 = frameLayout4;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the caller to place the root.
   */
  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the root takes layout params for parent without being
   * attached twice; a true attachToParent needs a non-null parent for addView.
   */
  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for each id under rootView in the listed order; the block is left by break at the
   * first null, so each call reports at most one missing id.
   */
  @NonNull
  public static DialogSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    missingId: {
      id = R.id.btn_close;
      ButtonViewGroup btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.setting_imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.setting_imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.setting_constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.setting_textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.setting_textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.setting_textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.setting_frameLayout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.setting_frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.setting_frameLayout3;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.setting_frameLayout4;
      FrameLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      // The title lookup sits between the frame layouts and setting_textView5, so a missing title
      // is reported before any of the later labels.
      id = R.id.title;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.setting_textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The cast waits until all twenty-two lookups pass; a non-FrameLayout root then throws
      // ClassCastException rather than the missing-view error.
      return new DialogSettingBinding((FrameLayout) rootView, btnClose, imageView1, imageView2,
          constraintLayout, imageView3, textView1, textView2, textView3, imageView4, imageView5,
          imageView6, imageView7, imageView8, frameLayout1, frameLayout2, frameLayout3, frameLayout4,
          textView4, textView5, textView6, textView7, textView8);
    }
    // Reached only by a break; for example, if every view up to setting_frameLayout4 exists but
    // title does not, id equals R.id.title and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
