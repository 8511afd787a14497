/*
 * Gives the victory dialog typed access to twenty-two views inside ui2_dialog_victory, plus its
 * root. bind resolves them one by one with ViewBindings.findChildViewById, which searches only
 * below the root. It produces a binding only if every view is found; otherwise it throws naming
 * the first absent id. The root is kept twice, as rootView for getRoot and as rootLayout. The
 * one-argument inflate forwards to the three-argument one, which inflates detached and then calls
 * bind.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.CoinCountView;

/**
 * View binding of layout ui2_dialog_victory (the UI2 victory dialog), written as the ViewBinding
 * generator writes it: one field per view with an id.
 */
public final class Ui2DialogVictoryBinding implements ViewBinding {
  /**
   * Same object as rootLayout: bind casts the view it receives to ConstraintLayout for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoinCountView coinView;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ImageView ivNewRecordMoves;

  @NonNull
  public final ImageView ivNewRecordScore;

  @NonNull
  public final ImageView ivNewRecordTime;

  /**
   * Despite its name, this is a child found by R.id.parent, not the root and not the ViewGroup
   * passed to inflate. It must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout parent;

  /**
   * Not looked up: bind assigns it the root view directly, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvBestMoves;

  @NonNull
  public final TextView tvBestScore;

  @NonNull
  public final TextView tvBestTime;

  @NonNull
  public final TextView tvMoves;

  @NonNull
  public final TextView tvMovesLabel;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreLabel;

  @NonNull
  public final TextView tvSuperReward;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewLand and viewStatic are bound as plain Views, so any View subclass with those ids
   * satisfies bind.
   */
  @NonNull
  public final View viewLand;

  @NonNull
  public final View viewStatic;

  private Ui2DialogVictoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoinCountView coinView,
      @NonNull ImageView ivCoin,
      @NonNull ImageView ivNewRecordMoves,
      @NonNull ImageView ivNewRecordScore,
      @NonNull ImageView ivNewRecordTime,
      @NonNull ConstraintLayout parent,
      @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvBestMoves,
      @NonNull TextView tvBestScore,
      @NonNull TextView tvBestTime,
      @NonNull TextView tvMoves,
      @NonNull TextView tvMovesLabel,
      @NonNull TextView tvNext,
      @NonNull TextView tvRetry,
      @NonNull TextView tvReward,
      @NonNull TextView tvScore,
      @NonNull TextView tvScoreLabel,
      @NonNull TextView tvSuperReward,
      @NonNull TextView tvTime,
      @NonNull TextView tvTimeLabel,
      @NonNull TextView tvTitle,
      @NonNull View viewLand,
      @NonNull View viewStatic) {
    this.rootView = rootView;
    this.coinView = coinView;
    this.ivCoin = ivCoin;
    this.ivNewRecordMoves = ivNewRecordMoves;
    this.ivNewRecordScore = ivNewRecordScore;
    this.ivNewRecordTime = ivNewRecordTime;
    this.parent = parent;
    this.rootLayout = rootLayout;
    this.tvBestMoves = tvBestMoves;
    this.tvBestScore = tvBestScore;
    this.tvBestTime = tvBestTime;
    this.tvMoves = tvMoves;
    this.tvMovesLabel = tvMovesLabel;
    this.tvNext = tvNext;
    this.tvRetry = tvRetry;
    this.tvReward = tvReward;
    this.tvScore = tvScore;
    this.tvScoreLabel = tvScoreLabel;
    this.tvSuperReward = tvSuperReward;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTitle = tvTitle;
    this.viewLand = viewLand;
    this.viewStatic = viewStatic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2DialogVictoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes, and the root comes
    // back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ui2DialogVictoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater. Passing true there would make inflate return
    // the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.ui2_dialog_victory, parent, false);
    if (attachToParent) {
      // parent is marked Nullable, yet addView is called on it here, so callers passing true must
      // supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2DialogVictoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow the alphabetical order of the ids, so the reported id is the alphabetically
    // first absent one. For example, if tv_next and tv_title are both absent, the message names
    // tv_next.
    missingId: {
      id = R.id.coin_view;
      CoinCountView coinView = ViewBindings.findChildViewById(rootView, id);
      if (coinView == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.iv_new_record_moves;
      ImageView ivNewRecordMoves = ViewBindings.findChildViewById(rootView, id);
      if (ivNewRecordMoves == null) {
        break missingId;
      }

      id = R.id.iv_new_record_score;
      ImageView ivNewRecordScore = ViewBindings.findChildViewById(rootView, id);
      if (ivNewRecordScore == null) {
        break missingId;
      }

      id = R.id.iv_new_record_time;
      ImageView ivNewRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (ivNewRecordTime == null) {
        break missingId;
      }

      // The child with id parent is the sixth lookup. If it is absent, the five views already
      // found are discarded and this id is reported.
      id = R.id.parent;
      ConstraintLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout passes the first
      // six checks and then fails with a ClassCastException rather than the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_best_moves;
      TextView tvBestMoves = ViewBindings.findChildViewById(rootView, id);
      if (tvBestMoves == null) {
        break missingId;
      }

      id = R.id.tv_best_score;
      TextView tvBestScore = ViewBindings.findChildViewById(rootView, id);
      if (tvBestScore == null) {
        break missingId;
      }

      id = R.id.tv_best_time;
      TextView tvBestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBestTime == null) {
        break missingId;
      }

      // Each value TextView is looked up before its label, as with tv_moves then tv_moves_label.
      // With both absent, the message names tv_moves.
      id = R.id.tv_moves;
      TextView tvMoves = ViewBindings.findChildViewById(rootView, id);
      if (tvMoves == null) {
        break missingId;
      }

      id = R.id.tv_moves_label;
      TextView tvMovesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMovesLabel == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_label;
      TextView tvScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLabel == null) {
        break missingId;
      }

      id = R.id.tv_super_reward;
      TextView tvSuperReward = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperReward == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_label;
      TextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_land;
      View viewLand = ViewBindings.findChildViewById(rootView, id);
      if (viewLand == null) {
        break missingId;
      }

      id = R.id.view_static;
      View viewStatic = ViewBindings.findChildViewById(rootView, id);
      if (viewStatic == null) {
        break missingId;
      }

      // Argument order must match the constructor parameter for parameter. Most neighbours are
      // TextViews, so a swap would compile and bind the wrong views.
      return new Ui2DialogVictoryBinding((ConstraintLayout) rootView, coinView, ivCoin, ivNewRecordMoves, ivNewRecordScore, ivNewRecordTime, parent, rootLayout, tvBestMoves, tvBestScore, tvBestTime, tvMoves, tvMovesLabel, tvNext, tvRetry, tvReward, tvScore, tvScoreLabel, tvSuperReward, tvTime, tvTimeLabel, tvTitle, viewLand, viewStatic);
    }
    // Resolves the failing int id to its full resource name, so the message shows which entry of
    // the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
