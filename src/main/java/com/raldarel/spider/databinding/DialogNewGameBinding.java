/*
 * Wraps the inflated new-game dialog layout so callers get typed, non-null references to its close
 * button, constraint layout, scaling view, six labels and five option button groups. inflate turns
 * the dialog_new_game layout into views and hands the root to bind. bind looks up each child by id
 * in a fixed order and stops at the first one it cannot find. A missing child aborts with a
 * NullPointerException naming that id, so a binding is only built with all fourteen child fields
 * filled. The root must be a FrameLayout, since bind casts it once every lookup has succeeded.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.AutoScaleView;
import com.raldarel.spider.view.ButtonViewGroup;

public final class DialogNewGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonViewGroup btnClose;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AutoScaleView autoScaleView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvDaily;

  @NonNull
  public final TextView tvRandom;

  @NonNull
  public final TextView tvRemoveAds;

  @NonNull
  public final TextView tvReplay;

  @NonNull
  public final TextView tvWinning;

  @NonNull
  public final ButtonViewGroup vgDaily;

  @NonNull
  public final ButtonViewGroup vgRandom;

  @NonNull
  public final ButtonViewGroup vgRemoveAds;

  @NonNull
  public final ButtonViewGroup vgReplay;

  @NonNull
  public final ButtonViewGroup vgWinning;

  /**
   * Arguments are positional and many share a type, so their order must match the call at the end
   * of bind; a swap still compiles but puts views in the wrong fields.
   */
  private DialogNewGameBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonViewGroup btnClose, @NonNull ConstraintLayout layout,
      @NonNull AutoScaleView autoScaleView, @NonNull TextView textView1,
      @NonNull TextView tvDaily, @NonNull TextView tvRandom, @NonNull TextView tvRemoveAds,
      @NonNull TextView tvReplay, @NonNull TextView tvWinning,
      @NonNull ButtonViewGroup vgDaily, @NonNull ButtonViewGroup vgRandom,
      @NonNull ButtonViewGroup vgRemoveAds, @NonNull ButtonViewGroup vgReplay,
      @NonNull ButtonViewGroup vgWinning) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layout = layout;
    this.autoScaleView = autoScaleView;
    this.textView1 = textView1;
    this.tvDaily = tvDaily;
    this.tvRandom = tvRandom;
    this.tvRemoveAds = tvRemoveAds;
    this.tvReplay = tvReplay;
    this.tvWinning = tvWinning;
    this.vgDaily = vgDaily;
    this.vgRandom = vgRandom;
    this.vgRemoveAds = vgRemoveAds;
    this.vgReplay = vgReplay;
    this.vgWinning = vgWinning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the caller places the root itself.
   */
  @NonNull
  public static DialogNewGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachToRoot false so the root gets layout params for that
   * parent, then adds it by hand only when asked; passing true with a null parent fails at addView
   * with a NullPointerException.
   */
  @NonNull
  public static DialogNewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first child id that is not found ends the search and is the only one reported, so later
   * missing ids show up one call at a time.
   */
  @NonNull
  public static DialogNewGameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    missingId: {
      id = R.id.btn_close;
      ButtonViewGroup btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.setting_constraintLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Looked up by an integer literal instead of an R.id constant; if this view is missing, the
      // message is still built from this number through getResourceName.
      id = 2131427818;
      AutoScaleView autoScaleView = ViewBindings.findChildViewById(rootView, id);
      if (autoScaleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvDaily;
      TextView tvDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvDaily == null) {
        break missingId;
      }

      id = R.id.tvRandom;
      TextView tvRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvRandom == null) {
        break missingId;
      }

      id = R.id.tvRemoveAds;
      TextView tvRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAds == null) {
        break missingId;
      }

      id = R.id.tvReplay;
      TextView tvReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvReplay == null) {
        break missingId;
      }

      id = R.id.tvWinning;
      TextView tvWinning = ViewBindings.findChildViewById(rootView, id);
      if (tvWinning == null) {
        break missingId;
      }

      id = R.id.vg_daily;
      ButtonViewGroup vgDaily = ViewBindings.findChildViewById(rootView, id);
      if (vgDaily == null) {
        break missingId;
      }

      id = R.id.vg_random;
      ButtonViewGroup vgRandom = ViewBindings.findChildViewById(rootView, id);
      if (vgRandom == null) {
        break missingId;
      }

      id = R.id.vg_remove_ads;
      ButtonViewGroup vgRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (vgRemoveAds == null) {
        break missingId;
      }

      id = R.id.vg_replay;
      ButtonViewGroup vgReplay = ViewBindings.findChildViewById(rootView, id);
      if (vgReplay == null) {
        break missingId;
      }

      id = R.id.vg_winning;
      ButtonViewGroup vgWinning = ViewBindings.findChildViewById(rootView, id);
      if (vgWinning == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup succeeds, so a root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new DialogNewGameBinding((FrameLayout) rootView, btnClose, layout, autoScaleView,
          textView1, tvDaily, tvRandom, tvRemoveAds, tvReplay, tvWinning, vgDaily,
          vgRandom, vgRemoveAds, vgReplay, vgWinning);
    }
    // Reached only by a break; for example, if vg_replay is absent but every earlier view exists,
    // id was set to R.id.vg_replay just before that lookup and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
