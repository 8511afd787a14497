/*
 * Connects a VictoryDialog to its layout. The constructor looks up each view by resource id inside
 * a source view and writes it into the dialog's fields. It also gives four of those views click
 * listeners that forward to the dialog's onClick, so onClick must tell them apart by view id.
 * unbind reverses this by nulling the dialog's fields and detaching the listeners, and it may run
 * only once per binding.
 */
package com.raldarel.spider.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class VictoryDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats a null value as proof that it has
   * already run.
   */
  private VictoryDialog target;

  /**
   * This view and the next three are kept only so unbind can remove the click listeners it
   * installed; the last two have no matching dialog field.
   */
  private View doneView;

  private View videoView;

  private View contentView;

  private View questionMarkView;

  @UiThread
  public VictoryDialog_ViewBinding(VictoryDialog target) {
    // Binds against the window's decor view, so the dialog's content view must already be set or
    // the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VictoryDialog_ViewBinding(final VictoryDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent from source, or, in
    // the typed form, when the view has another class; the quoted text only names the field in
    // that error.
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.flParticle = Utils.findRequiredViewAsType(source, R.id.fl_particle, "field 'flParticle'", FrameLayout.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvHighestScore = Utils.findRequiredViewAsType(source, R.id.tv_highest_score, "field 'mTvHighestScore'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMoves = Utils.findRequiredViewAsType(source, R.id.tv_moves, "field 'mTvMoves'", TextView.class);
    target.mTvWonShortestTime = Utils.findRequiredViewAsType(source, R.id.tv_won_shortest_time, "field 'mTvWonShortestTime'", TextView.class);
    target.mTvWonFewestMove = Utils.findRequiredViewAsType(source, R.id.tv_won_fewest_move, "field 'mTvWonFewestMove'", TextView.class);
    target.mTvWon = Utils.findRequiredViewAsType(source, R.id.tv_won, "field 'mTvWon'", TextView.class);
    target.mTvStreak = Utils.findRequiredViewAsType(source, R.id.tv_streak, "field 'mTvStreak'", TextView.class);
    target.mTvLongestStreak = Utils.findRequiredViewAsType(source, R.id.tv_longest_streak, "field 'mTvLongestStreak'", TextView.class);
    target.mCoinCountView = Utils.findRequiredViewAsType(source, R.id.coinCountView, "field 'mCoinCountView'", CoinCountView.class);
    // mIvCoin is looked up without a type, so it is bound as a plain View.
    target.mIvCoin = Utils.findRequiredView(source, R.id.iv_coin, "field 'mIvCoin'");
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_reward_coin, "field 'mTvCoin'", TextView.class);
    target.mIvX10 = Utils.findRequiredViewAsType(source, R.id.iv_x10, "field 'mIvX10'", ImageView.class);
    target.mFlCoinHint = Utils.findRequiredViewAsType(source, R.id.fl_coin_hint, "field 'mFlCoinHint'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_done, "field 'mBtn_done' and method 'onClick'");
    target.mBtn_done = view;
    doneView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its posted re-enable runs,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_video, "field 'mBtn_video' and method 'onClick'");
    target.mBtn_video = view;
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDoneBtnBgView = Utils.findRequiredView(source, R.id.iv_done_btn_bg, "field 'mDoneBtnBgView'");
    target.mDoneLightView = Utils.findRequiredView(source, R.id.view_done_light, "field 'mDoneLightView'");
    target.mVideoLightView = Utils.findRequiredView(source, R.id.view_video_light, "field 'mVideoLightView'");
    // The content area and the question mark get only a click listener, with no dialog field.
    view = Utils.findRequiredView(source, R.id.cl_content, "method 'onClick'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question_mark, "method 'onClick'");
    questionMarkView = view;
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
    VictoryDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the dialog drop its references to the view tree.
    target.mIvLight = null;
    target.flParticle = null;
    target.mTvScore = null;
    target.mTvHighestScore = null;
    target.mTvTime = null;
    target.mTvMoves = null;
    target.mTvWonShortestTime = null;
    target.mTvWonFewestMove = null;
    target.mTvWon = null;
    target.mTvStreak = null;
    target.mTvLongestStreak = null;
    target.mCoinCountView = null;
    target.mIvCoin = null;
    target.mTvCoin = null;
    target.mIvX10 = null;
    target.mFlCoinHint = null;
    target.mBtn_done = null;
    target.mBtn_video = null;
    target.mDoneBtnBgView = null;
    target.mDoneLightView = null;
    target.mVideoLightView = null;

    // Removing each listener breaks the path from the view back to target through the anonymous
    // listener object.
    doneView.setOnClickListener(null);
    doneView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    questionMarkView.setOnClickListener(null);
    questionMarkView = null;
  }
}
