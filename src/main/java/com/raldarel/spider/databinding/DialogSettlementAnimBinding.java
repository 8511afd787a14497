/*
 * Binds the settlement animation dialog layout, giving typed access to its Lottie animation view
 * and its root frame. inflate builds dialog_settlement_anim and hands the root to bind. bind
 * requires the animation_view child and throws a NullPointerException naming it when that child is
 * absent.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.raldarel.spider.R;

public final class DialogSettlementAnimBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Same object as rootView, since bind passes the cast root for both fields.
   */
  @NonNull
  public final FrameLayout frameLayout;

  private DialogSettlementAnimBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied against any
   * container.
   */
  @NonNull
  public static DialogSettlementAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated unattached, then added to parent only when attachToParent is true; that case needs a
   * non-null parent.
   */
  @NonNull
  public static DialogSettlementAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_settlement_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettlementAnimBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Cast after the only lookup, so a missing animation view is reported even when the root is
      // not a FrameLayout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new DialogSettlementAnimBinding((FrameLayout) rootView, animationView, frameLayout);
    }
    // Only the animation_view lookup can break out of the block, so id here is always
    // R.id.animation_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
