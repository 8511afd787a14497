/*
 * Binds the seven required children of the ui2_dialog_add_coin layout, whose root is a
 * FrameLayout; they include the custom coin count and coin heap views. inflate creates the tree
 * without attaching it, adds it to the parent only on request, and delegates to bind. bind checks
 * each child in order and fails with a NullPointerException naming the first absent ID.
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
import com.raldarel.spider.view.SS_CoinHeapView;

public final class Ui2DialogAddCoinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoinCountView coinCountView;

  @NonNull
  public final SS_CoinHeapView coinHeapView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Found by the container ID beneath the root, so this is a descendant, never rootView itself.
   */
  @NonNull
  public final FrameLayout container;

  private Ui2DialogAddCoinBinding(@NonNull FrameLayout rootView,
      @NonNull CoinCountView coinCountView, @NonNull SS_CoinHeapView coinHeapView,
      @NonNull ImageView icon, @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.coinCountView = coinCountView;
    this.coinHeapView = coinHeapView;
    this.icon = icon;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2DialogAddCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the explicit addView below is the only way the view
    // joins the parent. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.ui2_dialog_add_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2DialogAddCoinBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in constructor-argument order. The first null result breaks out with id naming
    // that view, and no later view is checked.
    missingId: {
      id = R.id.coinCountView;
      CoinCountView coinCountView = ViewBindings.findChildViewById(rootView, id);
      if (coinCountView == null) {
        break missingId;
      }

      id = R.id.coinHeapView;
      SS_CoinHeapView coinHeapView = ViewBindings.findChildViewById(rootView, id);
      if (coinHeapView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top element has
      // another type.
      return new Ui2DialogAddCoinBinding((FrameLayout) rootView, coinCountView, coinHeapView, icon,
          firstLabel, secondLabel, thirdLabel, container);
    }
    // The numeric id becomes its package:type/entry name for the message. With coinHeapView
    // missing, for example, the text names coinHeapView even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
