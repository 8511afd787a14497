/*
 * Binds the game-failed dialog layout: a FrameLayout root holding twelve required views. These are
 * the close, more, replay and share buttons, the undo and container layouts, a MagicCountView and
 * five text views. inflate turns the layout resource into views and passes the root to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when all twelve are
 * found. The fields are final and public, so dialog code reads them directly once the binding
 * exists.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.MagicCountView;

/**
 * View binding of layout dialog_game_failed (the classic game-failed dialog), written as the
 * ViewBinding generator writes it: one field per view with an id.
 */
public final class DialogGameFailedBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnReplay;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final LinearLayout btnUndo;

  @NonNull
  public final LinearLayout container;

  /**
   * The view at magic_count must be a MagicCountView, or assigning the lookup result in bind
   * throws ClassCastException.
   */
  @NonNull
  public final MagicCountView magicCount;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  /**
   * Only bind calls this, and only after every view has been found, which is what lets each field
   * keep its NonNull promise.
   */
  private DialogGameFailedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnClose,
      @NonNull TextView btnMore,
      @NonNull TextView btnReplay,
      @NonNull TextView btnShare,
      @NonNull LinearLayout btnUndo,
      @NonNull LinearLayout container,
      @NonNull MagicCountView magicCount,
      @NonNull TextView text1,
      @NonNull TextView text2,
      @NonNull TextView text3,
      @NonNull TextView text4,
      @NonNull TextView text5) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMore = btnMore;
    this.btnReplay = btnReplay;
    this.btnShare = btnShare;
    this.btnUndo = btnUndo;
    this.container = container;
    this.magicCount = magicCount;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height cannot be turned into layout
    // params, so the caller must size the root when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false builds the root's layout params from the parent's type.
    // Attaching is then done by hand, which throws NullPointerException when attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.dialog_game_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameFailedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so the exception names only
    // that one even if later views are also absent; e.g. a layout without btn_replay and text5
    // reports btn_replay.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_replay;
      TextView btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      LinearLayout btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.magic_count;
      MagicCountView magicCount = ViewBindings.findChildViewById(rootView, id);
      if (magicCount == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all twelve lookups
      // have succeeded.
      return new DialogGameFailedBinding((FrameLayout) rootView, btnClose, btnMore, btnReplay, btnShare, btnUndo, container, magicCount, text1, text2, text3, text4, text5);
    }
    // Only a break reaches here, with id still holding the missing view's id. The resource name
    // makes the message readable, e.g. ending in id/text4 when text4 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
