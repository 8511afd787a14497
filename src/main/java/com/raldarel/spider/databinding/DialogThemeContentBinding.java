/*
 * Gives typed access to the seventeen required views of the theme dialog content layout: button
 * group, card desktops, scroll views, containers, panels, icons, title and coin count. inflate
 * builds the layout against a parent, and bind then looks each view up by id beneath the root in
 * field order. If every view is present, bind returns a binding whose final fields never change;
 * otherwise it throws naming the first missing id.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.ButtonViewGroup;
import com.raldarel.spider.view.CardDesktop;
import com.raldarel.spider.view.CoinCountView;
import com.raldarel.spider.view.ScrollViewWithMaxHeight;

public final class DialogThemeContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonViewGroup buttonGroup;

  /**
   * One of three CardDesktop fields; desktopLeft, desktopRight and desktopCard are each found by
   * their own id.
   */
  @NonNull
  public final CardDesktop desktopLeft;

  @NonNull
  public final CardDesktop desktopRight;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * scrollTop, scrollMiddle and scrollBottom are separate ScrollViewWithMaxHeight views, each
   * bound by a distinct id.
   */
  @NonNull
  public final ScrollViewWithMaxHeight scrollTop;

  @NonNull
  public final ScrollViewWithMaxHeight scrollMiddle;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ScrollViewWithMaxHeight scrollBottom;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * leftPanel, centerPanel and rightPanel are RelativeLayouts found by their matching ids.
   */
  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout centerPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final CardDesktop desktopCard;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView titleText;

  /**
   * Found by id coinCount and checked last, so it is reported only when every earlier view exists.
   */
  @NonNull
  public final CoinCountView coinCount;

  /**
   * Private; only bind calls it, after all seventeen lookups have returned non-null views.
   */
  private DialogThemeContentBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonViewGroup buttonGroup, @NonNull CardDesktop desktopLeft,
      @NonNull CardDesktop desktopRight, @NonNull LinearLayout topLayout,
      @NonNull ScrollViewWithMaxHeight scrollTop, @NonNull ScrollViewWithMaxHeight scrollMiddle,
      @NonNull ConstraintLayout constraintLayout, @NonNull ScrollViewWithMaxHeight scrollBottom,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout leftPanel,
      @NonNull RelativeLayout centerPanel, @NonNull RelativeLayout rightPanel,
      @NonNull CardDesktop desktopCard, @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull TextView titleText, @NonNull CoinCountView coinCount) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.desktopLeft = desktopLeft;
    this.desktopRight = desktopRight;
    this.topLayout = topLayout;
    this.scrollTop = scrollTop;
    this.scrollMiddle = scrollMiddle;
    this.constraintLayout = constraintLayout;
    this.scrollBottom = scrollBottom;
    this.bottomLayout = bottomLayout;
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.rightPanel = rightPanel;
    this.desktopCard = desktopCard;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.titleText = titleText;
    this.coinCount = coinCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach the root itself; attaching is decided just
    // below.
    View root = inflater.inflate(R.layout.dialog_theme_content, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the root is appended as the parent's last child before
      // binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonGroup;
      // Searches the views beneath rootView for the id and returns null when none matches, which
      // sends control to the throw.
      ButtonViewGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.desktopLeft;
      CardDesktop desktopLeft = ViewBindings.findChildViewById(rootView, id);
      if (desktopLeft == null) {
        break missingId;
      }

      id = R.id.desktopRight;
      CardDesktop desktopRight = ViewBindings.findChildViewById(rootView, id);
      if (desktopRight == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.scrollTop;
      ScrollViewWithMaxHeight scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      id = R.id.scrollMiddle;
      ScrollViewWithMaxHeight scrollMiddle = ViewBindings.findChildViewById(rootView, id);
      if (scrollMiddle == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // ConstraintLayout comes from AndroidX, unlike the framework LinearLayout and RelativeLayout
      // containers bound nearby.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.scrollBottom;
      ScrollViewWithMaxHeight scrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (scrollBottom == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.centerPanel;
      RelativeLayout centerPanel = ViewBindings.findChildViewById(rootView, id);
      if (centerPanel == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.desktopCard;
      CardDesktop desktopCard = ViewBindings.findChildViewById(rootView, id);
      if (desktopCard == null) {
        break missingId;
      }

      id = R.id.iconLeft;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.coinCount;
      CoinCountView coinCount = ViewBindings.findChildViewById(rootView, id);
      if (coinCount == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the cast to FrameLayout throws
      // ClassCastException for any other root type.
      return new DialogThemeContentBinding((FrameLayout) rootView, buttonGroup, desktopLeft,
          desktopRight, topLayout, scrollTop, scrollMiddle, constraintLayout, scrollBottom,
          bottomLayout, leftPanel, centerPanel, rightPanel, desktopCard, iconLeft, iconRight,
          titleText, coinCount);
    }
    // Names the first missing id in check order, e.g. "com.raldarel.spider:id/coinCount" when only
    // coinCount is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a failed bind never yields a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
