/*
 * Wires the settings dialog's layout to the dialog's fields and click handlers, and later undoes
 * that wiring. The constructor looks up each required view under a root view and stores the typed
 * ones in the dialog's fields. It also keeps every clickable view in a field of its own and
 * attaches a debounced click listener that forwards to onModeChange, onSwitch or onClose on the
 * dialog. unbind is meant to run once after construction: it clears the dialog's fields and
 * detaches every listener, and a second call throws. The dialog's content view must already be in
 * place, or the first lookup throws.
 */
package com.raldarel.spider.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class SettingDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private SettingDialog target;

  /**
   * Each clickable view is kept here, including views with no field on the dialog, so unbind can
   * detach its listener.
   */
  private View modeLeftView;
  private View modeMiddleView;
  private View modeRightView;
  private View unlimitedDealSwitchView;
  private View soundSwitchView;
  private View timeSwitchView;
  private View orientSwitchView;
  private View autoMoveSwitchView;
  private View victoryAnimSwitchView;
  private View autoHintSwitchView;
  private View leftHandSwitchView;
  private View removeAdsView;
  private View closeView;
  private View statisticView;
  private View rulesView;
  private View privacyPolicyView;

  @UiThread
  public SettingDialog_ViewBinding(SettingDialog target) {
    // Uses the dialog window's decor view as the search root, so every id below must be inside the
    // dialog's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingDialog_ViewBinding(final SettingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted description when the id is
    // absent under source, so a layout missing any of these ids fails here rather than later with
    // a null field.
    target.dialogContent = Utils.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
    view = Utils.findRequiredView(source, R.id.dialog_mode_left, "field 'mMode1Suit' and method 'onModeChange'");
    // castView throws if the found view is not a TextView, again naming the field in the message.
    target.mMode1Suit = Utils.castView(view, R.id.dialog_mode_left, "field 'mMode1Suit'", TextView.class);
    modeLeftView = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until
    // its re-enable step has run on the main thread, so a fast double tap calls onModeChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeChange(p0);
      }
    });
    // All three mode views share onModeChange; the handler receives the clicked view and so can
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.dialog_mode_middle, "field 'mMode2Suit' and method 'onModeChange'");
    target.mMode2Suit = Utils.castView(view, R.id.dialog_mode_middle, "field 'mMode2Suit'", TextView.class);
    modeMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_mode_right, "field 'mMode4Suit' and method 'onModeChange'");
    target.mMode4Suit = Utils.castView(view, R.id.dialog_mode_right, "field 'mMode4Suit'", TextView.class);
    modeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeChange(p0);
      }
    });
    // The switch views here, and the remove-ads, statistics, rules and privacy-policy views below,
    // all route to the one onSwitch, which gets the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.dialog_unlimited_deal_switch, "field 'mUnlimitedDealSwitch' and method 'onSwitch'");
    // Unlike the mode views, every switch must be an ImageView or the cast throws.
    target.mUnlimitedDealSwitch = Utils.castView(view, R.id.dialog_unlimited_deal_switch, "field 'mUnlimitedDealSwitch'", ImageView.class);
    unlimitedDealSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_sound_switch, "field 'mSoundSwitch' and method 'onSwitch'");
    target.mSoundSwitch = Utils.castView(view, R.id.dialog_sound_switch, "field 'mSoundSwitch'", ImageView.class);
    soundSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_time_switch, "field 'mTimeSwitch' and method 'onSwitch'");
    target.mTimeSwitch = Utils.castView(view, R.id.dialog_time_switch, "field 'mTimeSwitch'", ImageView.class);
    timeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_orient_switch, "field 'mOrientSwitch' and method 'onSwitch'");
    target.mOrientSwitch = Utils.castView(view, R.id.dialog_orient_switch, "field 'mOrientSwitch'", ImageView.class);
    orientSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_autoon_switch, "field 'mAutoMoveSwitch' and method 'onSwitch'");
    target.mAutoMoveSwitch = Utils.castView(view, R.id.dialog_autoon_switch, "field 'mAutoMoveSwitch'", ImageView.class);
    autoMoveSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_victory_anim, "field 'mVictoryAnimSwitch' and method 'onSwitch'");
    target.mVictoryAnimSwitch = Utils.castView(view, R.id.dialog_victory_anim, "field 'mVictoryAnimSwitch'", ImageView.class);
    victoryAnimSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_auto_hint, "field 'mAutoHintSwitch' and method 'onSwitch'");
    target.mAutoHintSwitch = Utils.castView(view, R.id.dialog_auto_hint, "field 'mAutoHintSwitch'", ImageView.class);
    autoHintSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_left_hand, "field 'mLeftHandSwitch' and method 'onSwitch'");
    target.mLeftHandSwitch = Utils.castView(view, R.id.dialog_left_hand, "field 'mLeftHandSwitch'", ImageView.class);
    leftHandSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRmAds, "field 'mTvRemoveAds' and method 'onSwitch'");
    // The remove-ads view is a TextView but is still routed through onSwitch like the image
    // switches.
    target.mTvRemoveAds = Utils.castView(view, R.id.tvRmAds, "field 'mTvRemoveAds'", TextView.class);
    removeAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    // From here on, views are bound only for clicks: the dialog has no field for them, so the
    // binding's own field is the only reference used later to detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistic, "method 'onSwitch'");
    statisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rules, "method 'onSwitch'");
    rulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'onSwitch'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the dialog's fields can still be
    // cleared after the binding is marked as cleared.
    SettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every dialog field set in the constructor so the dialog holds no views after
    // unbinding.
    target.dialogContent = null;
    target.mMode1Suit = null;
    target.mMode2Suit = null;
    target.mMode4Suit = null;
    target.mUnlimitedDealSwitch = null;
    target.mSoundSwitch = null;
    target.mTimeSwitch = null;
    target.mOrientSwitch = null;
    target.mAutoMoveSwitch = null;
    target.mVictoryAnimSwitch = null;
    target.mAutoHintSwitch = null;
    target.mLeftHandSwitch = null;
    target.mTvRemoveAds = null;

    // Each listener holds the dialog through its captured target, so removing it from the view
    // drops that reference; the order of these pairs does not matter.
    modeLeftView.setOnClickListener(null);
    modeLeftView = null;
    modeMiddleView.setOnClickListener(null);
    modeMiddleView = null;
    modeRightView.setOnClickListener(null);
    modeRightView = null;
    unlimitedDealSwitchView.setOnClickListener(null);
    unlimitedDealSwitchView = null;
    soundSwitchView.setOnClickListener(null);
    soundSwitchView = null;
    timeSwitchView.setOnClickListener(null);
    timeSwitchView = null;
    orientSwitchView.setOnClickListener(null);
    orientSwitchView = null;
    autoMoveSwitchView.setOnClickListener(null);
    autoMoveSwitchView = null;
    victoryAnimSwitchView.setOnClickListener(null);
    victoryAnimSwitchView = null;
    autoHintSwitchView.setOnClickListener(null);
    autoHintSwitchView = null;
    leftHandSwitchView.setOnClickListener(null);
    leftHandSwitchView = null;
    removeAdsView.setOnClickListener(null);
    removeAdsView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    statisticView.setOnClickListener(null);
    statisticView = null;
    rulesView.setOnClickListener(null);
    rulesView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
