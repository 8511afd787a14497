/*
 * Binds the views of the ui2_dialog_magic_store layout to typed fields so callers reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind looks up each required view by resource id in a fixed order and stops at the first
 * one not found. If every lookup succeeds, bind passes all views to the private constructor;
 * otherwise it throws with the resource name of the missing id. The private root returned by
 * getRoot is the same object as the public bodyLayout field.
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
import com.raldarel.spider.view.CoinCountView;
import com.raldarel.spider.view.MagicCountView;
import com.raldarel.spider.view.UI2_MagicStoreButton;

public final class Ui2DialogMagicStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnClose;

  /**
   * Looked up under the resource id constraintLayout, not taken from the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not looked up by id: bind casts the root view itself to ConstraintLayout, so this field and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UI2_MagicStoreButton vgMagic1;

  @NonNull
  public final UI2_MagicStoreButton vgMagic12;

  @NonNull
  public final UI2_MagicStoreButton vgMagic6;

  @NonNull
  public final UI2_MagicStoreButton vgMagicVideo;

  @NonNull
  public final FrameLayout vgMoreCoin;

  @NonNull
  public final CoinCountView coinCountView;

  @NonNull
  public final MagicCountView magicCountView;

  private Ui2DialogMagicStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnClose, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull FrameLayout topFrame,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull UI2_MagicStoreButton vgMagic1,
      @NonNull UI2_MagicStoreButton vgMagic12,
      @NonNull UI2_MagicStoreButton vgMagic6,
      @NonNull UI2_MagicStoreButton vgMagicVideo, @NonNull FrameLayout vgMoreCoin,
      @NonNull CoinCountView coinCountView, @NonNull MagicCountView magicCountView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.contentLayout = contentLayout;
    this.bodyLayout = bodyLayout;
    this.topFrame = topFrame;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.vgMagic1 = vgMagic1;
    this.vgMagic12 = vgMagic12;
    this.vgMagic6 = vgMagic6;
    this.vgMagicVideo = vgMagicVideo;
    this.vgMoreCoin = vgMoreCoin;
    this.coinCountView = coinCountView;
    this.magicCountView = magicCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToParent false so that bind receives the layout's own
   * root rather than the parent. When attachToParent is true the root is then added to parent by
   * hand, so parent must be non-null in that case.
   */
  @NonNull
  public static Ui2DialogMagicStoreBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui2_dialog_magic_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id; for example, if btn_close is found
   * but constraintLayout is not, id still holds R.id.constraintLayout at the break and that name
   * goes into the message. rootView must be a ConstraintLayout, since it is cast to one.
   */
  @NonNull
  public static Ui2DialogMagicStoreBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried, skipping
    // the return and reaching the throw below.
    missingId: {
      id = R.id.btn_close;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so a root that is not a ConstraintLayout
      // raises ClassCastException before the remaining lookups run.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      id = R.id.topFrame;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vg_magic_1;
      UI2_MagicStoreButton vgMagic1 = ViewBindings.findChildViewById(rootView, id);
      if (vgMagic1 == null) {
        break missingId;
      }

      id = R.id.vg_magic_12;
      UI2_MagicStoreButton vgMagic12 = ViewBindings.findChildViewById(rootView, id);
      if (vgMagic12 == null) {
        break missingId;
      }

      id = R.id.vg_magic_6;
      UI2_MagicStoreButton vgMagic6 = ViewBindings.findChildViewById(rootView, id);
      if (vgMagic6 == null) {
        break missingId;
      }

      id = R.id.vg_magic_video;
      UI2_MagicStoreButton vgMagicVideo = ViewBindings.findChildViewById(rootView, id);
      if (vgMagicVideo == null) {
        break missingId;
      }

      id = R.id.vg_more_coin;
      FrameLayout vgMoreCoin = ViewBindings.findChildViewById(rootView, id);
      if (vgMoreCoin == null) {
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

      // bodyLayout is passed twice: once as the binding's root and once as the public bodyLayout
      // field.
      return new Ui2DialogMagicStoreBinding(bodyLayout, btnClose, contentLayout, bodyLayout,
          topFrame, subtitleText, titleText, vgMagic1, vgMagic12,
          vgMagic6, vgMagicVideo, vgMoreCoin, coinCountView, magicCountView);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
