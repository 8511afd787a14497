/*
 * Wraps the dialog_magic_store layout so callers get typed references to its six buttons and two
 * counter views instead of looking each one up themselves. inflate builds the view tree and hands
 * it to bind. bind resolves every view by id in a fixed order and either returns a fully populated
 * binding or throws, naming the first id it could not find. The binding holds only these
 * references and keeps no other state.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.CoinCountView;
import com.raldarel.spider.view.MagicCountView;

/**
 * Typed handles to the views of dialog_magic_store (the classic magic store). Each field is set once
 * in the constructor and is non-null once bind returns.
 */
public final class DialogMagicStoreBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it is given to FrameLayout
   * only after every lookup succeeds, so a root of another type fails late, with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnBuy1;

  @NonNull
  public final View btnBuy6;

  @NonNull
  public final View btnBuy12;

  @NonNull
  public final View btnReward;

  @NonNull
  public final View btnExit;

  @NonNull
  public final View btnClose;

  /**
   * Typed as the app's CoinCountView, so the view with id coin_count must be that class or a
   * subclass. Otherwise the assignment from the generic lookup fails with a ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public final CoinCountView coinCount;

  @NonNull
  public final MagicCountView magicCount;

  private DialogMagicStoreBinding(@NonNull FrameLayout rootView, @NonNull View btnBuy1,
      @NonNull View btnBuy6, @NonNull View btnBuy12, @NonNull View btnReward,
      @NonNull View btnExit, @NonNull View btnClose, @NonNull CoinCountView coinCount,
      @NonNull MagicCountView magicCount) {
    this.rootView = rootView;
    this.btnBuy1 = btnBuy1;
    this.btnBuy6 = btnBuy6;
    this.btnBuy12 = btnBuy12;
    this.btnReward = btnReward;
    this.btnExit = btnExit;
    this.btnClose = btnClose;
    this.coinCount = coinCount;
    this.magicCount = magicCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMagicStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means LayoutInflater ignores the root's layout_ attributes, and the root
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMagicStoreBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, so the
    // returned view is the layout root itself and not the parent. Passing parent still lets the
    // root's layout params be built for that container.
    View root = inflater.inflate(R.layout.dialog_magic_store, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in turn; the first one absent is named in the thrown exception.
   */
  @NonNull
  public static DialogMagicStoreBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the absent view. For
    // example, if btn_buy_6 is absent the block stops there: btn_buy_12 and everything after it
    // are never searched, and the message names btn_buy_6.
    int id;
    missingId: {
      id = R.id.btn_buy_1;
      View btnBuy1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy1 == null) {
        break missingId;
      }

      id = R.id.btn_buy_6;
      View btnBuy6 = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy6 == null) {
        break missingId;
      }

      id = R.id.btn_buy_12;
      View btnBuy12 = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy12 == null) {
        break missingId;
      }

      id = R.id.btn_reward;
      View btnReward = ViewBindings.findChildViewById(rootView, id);
      if (btnReward == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      View btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.coin_count;
      CoinCountView coinCount = ViewBindings.findChildViewById(rootView, id);
      if (coinCount == null) {
        break missingId;
      }

      id = R.id.magic_count;
      MagicCountView magicCount = ViewBindings.findChildViewById(rootView, id);
      if (magicCount == null) {
        break missingId;
      }

      return new DialogMagicStoreBinding((FrameLayout) rootView, btnBuy1, btnBuy6, btnBuy12,
          btnReward, btnExit, btnClose, coinCount, magicCount);
    }
    // getResourceName turns the int id into its full package, type and entry name, so the message
    // shows which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
