/*
 * Binds the receive-coin dialog layout, giving typed access to three images, three labels, and the
 * coin and magic counter views. inflate builds dialog_receive_coin and hands the root to bind.
 * bind looks the eight children up by id in field order and throws a NullPointerException naming
 * the first missing one. The root is cast to FrameLayout only after every lookup succeeds, so a
 * wrong root type shows up as ClassCastException rather than a missing-view error.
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
import com.raldarel.spider.view.CoinCountView;
import com.raldarel.spider.view.MagicCountView;

public final class DialogReceiveCoinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final CoinCountView coinCountView;

  @NonNull
  public final MagicCountView magicCountView;

  /**
   * Positional arguments with three ImageViews and then three TextViews in a row; the order must
   * match the call in bind or the numbered fields swap silently.
   */
  private DialogReceiveCoinBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull CoinCountView coinCountView, @NonNull MagicCountView magicCountView) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.coinCountView = coinCountView;
    this.magicCountView = magicCountView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is inflated unattached and then
   * added with parent.addView.
   */
  @NonNull
  public static DialogReceiveCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_receive_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveCoinBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // Literal ids here and below are named through getResourceName, like any R.id constant, if
      // their lookup fails.
      id = 2131427854;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // imageView3 holds the view with id thirdIcon.
      id = R.id.thirdIcon;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131428417;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // textView2 holds the view with id secondLabel.
      id = R.id.secondLabel;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131428461;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.view_coin_count;
      CoinCountView coinCountView = ViewBindings.findChildViewById(rootView, id);
      if (coinCountView == null) {
        break missingId;
      }

      id = R.id.view_magic_count;
      MagicCountView magicCountView = ViewBindings.findChildViewById(rootView, id);
      if (magicCountView == null) {
        break missingId;
      }

      return new DialogReceiveCoinBinding((FrameLayout) rootView, imageView1, imageView2, imageView3,
          textView1, textView2, textView3, coinCountView, magicCountView);
    }
    // Reached only by a break; if view_magic_count is absent but all earlier views exist, id still
    // equals R.id.view_magic_count and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
