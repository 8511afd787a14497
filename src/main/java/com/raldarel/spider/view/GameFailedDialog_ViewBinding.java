/*
 * Connects GameFailedDialog's view fields to views found under a root view, and sends clicks on
 * five of those views to the dialog's onClick. The constructor looks up each view by id, stores it
 * in the dialog's field and, for clickable ones, also keeps it here with a debouncing listener
 * attached. unbind later nulls the dialog's fields and removes those listeners, and it may run
 * only once per binding.
 */
package com.raldarel.spider.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class GameFailedDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that has already been cleared.
   */
  private GameFailedDialog target;

  /**
   * Clickable views are kept here so unbind can remove their listeners, including vg_magic and
   * btn_close, which have no field on the dialog.
   */
  private View vgWinningView;
  private View vgRandomView;
  private View vgReplayView;
  private View vgMagicView;
  private View btnCloseView;

  @UiThread
  public GameFailedDialog_ViewBinding(GameFailedDialog dialog) {
    // Searches the dialog window's whole decor view, so every id below must be somewhere in the
    // dialog's content.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public GameFailedDialog_ViewBinding(final GameFailedDialog dialog, View view) {
    this.target = dialog;

    // A missing id or a view of the wrong class fails here, and the quoted text names the field in
    // that error message.
    dialog.mClDialogContent = Utils.findRequiredViewAsType(view, R.id.dialog_content, "field 'mClDialogContent'", ConstraintLayout.class);
    dialog.mTvTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTvTitle'", TextView.class);
    dialog.mMagicCountView = Utils.findRequiredViewAsType(view, R.id.view_magic_count, "field 'mMagicCountView'", MagicCountView.class);
    dialog.mTvMagicStick = Utils.findRequiredViewAsType(view, R.id.magicStick, "field 'mTvMagicStick'", TextView.class);
    View view1 = Utils.findRequiredView(view, R.id.vg_winning, "field 'mVgWinning' and method 'onClick'");
    dialog.mVgWinning = view1;
    vgWinningView = view1;
    // A debouncing listener drops a tap that arrives before the previous one has been handled, so
    // a quick double tap reaches onClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        dialog.onClick(p1);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.vg_random, "field 'mVgRandom' and method 'onClick'");
    dialog.mVgRandom = view2;
    vgRandomView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        dialog.onClick(p1);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.vg_replay, "field 'mVgReplay' and method 'onClick'");
    dialog.mVgReplay = view3;
    vgReplayView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        dialog.onClick(p1);
      }
    });
    dialog.mTvWinning = Utils.findRequiredViewAsType(view, R.id.tvWinning, "field 'mTvWinning'", TextView.class);
    dialog.mTvRandom = Utils.findRequiredViewAsType(view, R.id.tvRandom, "field 'mTvRandom'", TextView.class);
    dialog.mTvReplay = Utils.findRequiredViewAsType(view, R.id.tvReplay, "field 'mTvReplay'", TextView.class);
    // Only the click is bound here; onClick receives the tapped view, so it can tell all five
    // sources apart by id.
    View view4 = Utils.findRequiredView(view, R.id.vg_magic, "method 'onClick'");
    vgMagicView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        dialog.onClick(p1);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.btn_close, "method 'onClick'");
    btnCloseView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        dialog.onClick(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFailedDialog target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClDialogContent = null;
    target.mTvTitle = null;
    target.mMagicCountView = null;
    target.mTvMagicStick = null;
    target.mVgWinning = null;
    target.mVgRandom = null;
    target.mVgReplay = null;
    target.mTvWinning = null;
    target.mTvRandom = null;
    target.mTvReplay = null;

    // Each anonymous listener captures the dialog, so removing it stops these views from keeping
    // the dialog reachable.
    vgWinningView.setOnClickListener(null);
    vgWinningView = null;
    vgRandomView.setOnClickListener(null);
    vgRandomView = null;
    vgReplayView.setOnClickListener(null);
    vgReplayView = null;
    vgMagicView.setOnClickListener(null);
    vgMagicView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
