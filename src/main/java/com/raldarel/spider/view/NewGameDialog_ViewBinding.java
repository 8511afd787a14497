/*
 * Binds a NewGameDialog to its layout by id. The title and five item labels become plain field
 * assignments, the five item groups are stored in the dialog's fields and given click listeners,
 * and the close button gets a listener but no field. Every listener forwards the clicked view to
 * the dialog's onClick, which picks the action by id. The clickable views are also kept here so
 * unbind can detach them after clearing the dialog's fields; unbind works once and throws on a
 * second call.
 */
package com.raldarel.spider.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class NewGameDialog_ViewBinding implements Unbinder {
  private NewGameDialog target;

  private View vgWinning;

  private View vgRandom;

  private View vgReplay;

  private View vgDaily;

  private View vgRemoveAds;

  /**
   * The close button is held only here; the dialog recognises it by id in onClick, not through a
   * field.
   */
  private View btnClose;

  /**
   * Binding from the decor view assumes the dialog's content view is already set, which
   * NewGameDialog.onCreate ensures by calling setContentView before ButterKnife.bind.
   */
  @UiThread
  public NewGameDialog_ViewBinding(NewGameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGameDialog_ViewBinding(final NewGameDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vg_winning, "field 'mVgWinning' and method 'onClick'");
    target.mVgWinning = view;
    vgWinning = view;
    // For example, a tap on the daily group runs doClick, which passes that view to
    // target.onClick. Its id matches vg_daily there, so the listener's onDaily receives mVgDaily.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_random, "field 'mVgRandom' and method 'onClick'");
    target.mVgRandom = view;
    vgRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_replay, "field 'mVgReplay' and method 'onClick'");
    target.mVgReplay = view;
    vgReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_daily, "field 'mVgDaily' and method 'onClick'");
    target.mVgDaily = view;
    vgDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_remove_ads, "field 'mVgRemoveAds' and method 'onClick'");
    target.mVgRemoveAds = view;
    vgRemoveAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These label lookups throw if any id is missing, and they run before the close button is
    // wired.
    target.mTvWinning = Utils.findRequiredViewAsType(source, R.id.tvWinning, "field 'mTvWinning'", TextView.class);
    target.mTvRandom = Utils.findRequiredViewAsType(source, R.id.tvRandom, "field 'mTvRandom'", TextView.class);
    target.mTvReplay = Utils.findRequiredViewAsType(source, R.id.tvReplay, "field 'mTvReplay'", TextView.class);
    target.mTvDaily = Utils.findRequiredViewAsType(source, R.id.tvDaily, "field 'mTvDaily'", TextView.class);
    target.mTvRemoveAds = Utils.findRequiredViewAsType(source, R.id.tvRemoveAds, "field 'mTvRemoveAds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mVgWinning = null;
    target.mVgRandom = null;
    target.mVgReplay = null;
    target.mVgDaily = null;
    target.mVgRemoveAds = null;
    target.mTvWinning = null;
    target.mTvRandom = null;
    target.mTvReplay = null;
    target.mTvDaily = null;
    target.mTvRemoveAds = null;

    // Listeners are removed through the views stored here, because the dialog's own fields were
    // nulled just above.
    vgWinning.setOnClickListener(null);
    vgWinning = null;
    vgRandom.setOnClickListener(null);
    vgRandom = null;
    vgReplay.setOnClickListener(null);
    vgReplay = null;
    vgDaily.setOnClickListener(null);
    vgDaily = null;
    vgRemoveAds.setOnClickListener(null);
    vgRemoveAds = null;
    btnClose.setOnClickListener(null);
    btnClose = null;
  }
}
