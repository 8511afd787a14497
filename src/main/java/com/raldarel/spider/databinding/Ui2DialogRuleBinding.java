/*
 * Binds the views of the ui2_dialog_rule layout to typed fields. inflate builds that layout
 * unattached, optionally adds it to parent, and passes the root to bind. bind looks up each
 * required view by id in a fixed order and throws on the first one missing, naming its resource.
 * Otherwise it builds the binding through the private constructor. The root is also exposed as the
 * public dialogLayout field, and headerFrame comes from the id topFrame.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.IndicatorView;

public final class Ui2DialogRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ruleBtn;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not found by id: bind casts the root itself, so this is the object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  /**
   * Filled from the view with id topFrame, which must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout headerFrame;

  /**
   * Found by the id indicator_view; its type must be IndicatorView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout footerFrame;

  /**
   * Called only from bind, once every lookup has produced a non-null view.
   */
  private Ui2DialogRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ruleBtn, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout dialogLayout, @NonNull FrameLayout headerFrame,
      @NonNull IndicatorView indicatorView, @NonNull RecyclerView recyclerView,
      @NonNull TextView messageText, @NonNull TextView titleText,
      @NonNull FrameLayout footerFrame) {
    this.rootView = rootView;
    this.ruleBtn = ruleBtn;
    this.contentLayout = contentLayout;
    this.dialogLayout = dialogLayout;
    this.headerFrame = headerFrame;
    this.indicatorView = indicatorView;
    this.recyclerView = recyclerView;
    this.messageText = messageText;
    this.titleText = titleText;
    this.footerFrame = footerFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToParent false returns the layout's root, not parent. The root is then
   * added by hand, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static Ui2DialogRuleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui2_dialog_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; for example, if rule_btn is found but recycler_view is
   * not, the exception names recycler_view, because id was last set to it.
   */
  @NonNull
  public static Ui2DialogRuleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A null lookup breaks out with id still holding the id just tried, skipping the return.
    missingId: {
      id = R.id.rule_btn;
      FrameLayout ruleBtn = ViewBindings.findChildViewById(rootView, id);
      if (ruleBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Cast only after rule_btn and constraintLayout are found, so those two missing ids are
      // reported before a wrong root type.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.topFrame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footerFrame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      // dialogLayout fills both the private root and the public dialogLayout field.
      return new Ui2DialogRuleBinding(dialogLayout, ruleBtn, contentLayout, dialogLayout,
          headerFrame, indicatorView, recyclerView, messageText, titleText, footerFrame);
    }
    // getResourceName turns the id left by the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
