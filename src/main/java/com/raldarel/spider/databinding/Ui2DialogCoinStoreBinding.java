/*
 * Binds the ui2_dialog_coin_store layout: a close frame, five UI2_CoinStoreButton items, two
 * ConstraintLayouts, a frame and a title. inflate creates the tree without attaching it, attaches
 * it only on request, and calls bind. bind checks each required child in order and throws, naming
 * the first one absent. One field, contentLayout, is not searched for at all; it is the root
 * itself, so it is the same object getRoot returns.
 */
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
import com.raldarel.spider.view.UI2_CoinStoreButton;

public final class Ui2DialogCoinStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final UI2_CoinStoreButton btnItem0;

  @NonNull
  public final UI2_CoinStoreButton btnItem1;

  @NonNull
  public final UI2_CoinStoreButton btnItem2;

  @NonNull
  public final UI2_CoinStoreButton btnItem3;

  @NonNull
  public final UI2_CoinStoreButton btnItemRemoveAd;

  /**
   * Filled from the constraintLayout ID, so this is a descendant layout and not the root.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final TextView titleText;

  private Ui2DialogCoinStoreBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnClose,
      @NonNull UI2_CoinStoreButton btnItem0, @NonNull UI2_CoinStoreButton btnItem1,
      @NonNull UI2_CoinStoreButton btnItem2, @NonNull UI2_CoinStoreButton btnItem3,
      @NonNull UI2_CoinStoreButton btnItemRemoveAd, @NonNull ConstraintLayout innerLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout footerFrame,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnItem0 = btnItem0;
    this.btnItem1 = btnItem1;
    this.btnItem2 = btnItem2;
    this.btnItem3 = btnItem3;
    this.btnItemRemoveAd = btnItemRemoveAd;
    this.innerLayout = innerLayout;
    this.contentLayout = contentLayout;
    this.footerFrame = footerFrame;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2DialogCoinStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.ui2_dialog_coin_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2DialogCoinStoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any null lookup breaks out of this block with id left on that view's ID. Control then falls
    // through to the exception instead of the return.
    missingId: {
      id = R.id.btn_close;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_item_0;
      UI2_CoinStoreButton btnItem0 = ViewBindings.findChildViewById(rootView, id);
      if (btnItem0 == null) {
        break missingId;
      }

      id = R.id.btn_item_1;
      UI2_CoinStoreButton btnItem1 = ViewBindings.findChildViewById(rootView, id);
      if (btnItem1 == null) {
        break missingId;
      }

      id = R.id.btn_item_2;
      UI2_CoinStoreButton btnItem2 = ViewBindings.findChildViewById(rootView, id);
      if (btnItem2 == null) {
        break missingId;
      }

      id = R.id.btn_item_3;
      UI2_CoinStoreButton btnItem3 = ViewBindings.findChildViewById(rootView, id);
      if (btnItem3 == null) {
        break missingId;
      }

      id = R.id.btn_item_remove_ad;
      UI2_CoinStoreButton btnItemRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (btnItemRemoveAd == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it can never be reported missing. If the root is not a
      // ConstraintLayout, the cast throws ClassCastException here, before the topFrame and
      // titleText lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // footerFrame is read from the topFrame ID. The field name and the ID differ, so keep this
      // pairing when editing the layout.
      id = R.id.topFrame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. The five UI2_CoinStoreButton parameters
      // share a type, so swapping two would still compile but bind the wrong buttons.
      return new Ui2DialogCoinStoreBinding((ConstraintLayout) rootView, btnClose, btnItem0,
          btnItem1, btnItem2, btnItem3, btnItemRemoveAd, innerLayout, contentLayout,
          footerFrame, titleText);
    }
    // For example, if btn_item_2 is absent, id still holds R.id.btn_item_2 and the message names
    // it. Later absent views stay unreported until that one exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
