/*
 * Binds the ui2_dialog_game_failed layout: header, panel and button frames, a MagicCountView,
 * three text views and two ConstraintLayouts, one of which is the root itself. inflate builds the
 * tree without attaching it, attaches it on request, and defers to bind. bind checks ten children
 * in order and takes container straight from the root. It either returns a complete binding or
 * throws a NullPointerException naming the first missing ID.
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
import com.raldarel.spider.view.MagicCountView;

public final class Ui2DialogGameFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout headerFrame;

  /**
   * Filled from the constraintLayout ID, so this is a descendant layout distinct from the root.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * Same object as the root; bind assigns it by casting rootView, not by lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout panelFrame;

  @NonNull
  public final MagicCountView countView;

  @NonNull
  public final TextView failedTitle;

  @NonNull
  public final TextView failedMagicText;

  @NonNull
  public final TextView failedExplain;

  @NonNull
  public final FrameLayout failedMagicButton;

  /**
   * Read from the footerFrame ID, not from a name matching the field.
   */
  @NonNull
  public final FrameLayout secondButtonFrame;

  @NonNull
  public final FrameLayout failedNewGameButton;

  private Ui2DialogGameFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout headerFrame, @NonNull ConstraintLayout bodyLayout,
      @NonNull ConstraintLayout container, @NonNull FrameLayout panelFrame,
      @NonNull MagicCountView countView, @NonNull TextView failedTitle, @NonNull TextView failedMagicText,
      @NonNull TextView failedExplain, @NonNull FrameLayout failedMagicButton,
      @NonNull FrameLayout secondButtonFrame, @NonNull FrameLayout failedNewGameButton) {
    this.rootView = rootView;
    this.headerFrame = headerFrame;
    this.bodyLayout = bodyLayout;
    this.container = container;
    this.panelFrame = panelFrame;
    this.countView = countView;
    this.failedTitle = failedTitle;
    this.failedMagicText = failedMagicText;
    this.failedExplain = failedExplain;
    this.failedMagicButton = failedMagicButton;
    this.secondButtonFrame = secondButtonFrame;
    this.failedNewGameButton = failedNewGameButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2DialogGameFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. A true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.ui2_dialog_game_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2DialogGameFailedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A null lookup breaks out with id set to that view, and control falls to the exception. Views
    // after it are not checked.
    missingId: {
      id = R.id.failed_header;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // The cast comes before the failed_panel lookup. A root of another type throws
      // ClassCastException here rather than a missing-view error for any later ID.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.failed_panel;
      FrameLayout panelFrame = ViewBindings.findChildViewById(rootView, id);
      if (panelFrame == null) {
        break missingId;
      }

      id = R.id.failed_magic_count;
      MagicCountView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.failed_title;
      TextView failedTitle = ViewBindings.findChildViewById(rootView, id);
      if (failedTitle == null) {
        break missingId;
      }

      id = R.id.failed_magic_text;
      TextView failedMagicText = ViewBindings.findChildViewById(rootView, id);
      if (failedMagicText == null) {
        break missingId;
      }

      id = R.id.failed_explain;
      TextView failedExplain = ViewBindings.findChildViewById(rootView, id);
      if (failedExplain == null) {
        break missingId;
      }

      id = R.id.failed_magic_button;
      FrameLayout failedMagicButton = ViewBindings.findChildViewById(rootView, id);
      if (failedMagicButton == null) {
        break missingId;
      }

      // Paired with the footerFrame ID. Renaming that ID in the layout breaks this lookup, not the
      // field name.
      id = R.id.footerFrame;
      FrameLayout secondButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondButtonFrame == null) {
        break missingId;
      }

      id = R.id.failed_new_game_button;
      FrameLayout failedNewGameButton = ViewBindings.findChildViewById(rootView, id);
      if (failedNewGameButton == null) {
        break missingId;
      }

      // Argument order must follow the constructor. Three FrameLayout buttons sit near each other,
      // so a swap would compile and mislabel them.
      return new Ui2DialogGameFailedBinding((ConstraintLayout) rootView, headerFrame, bodyLayout,
          container, panelFrame, countView, failedTitle, failedMagicText, failedExplain, failedMagicButton,
          secondButtonFrame, failedNewGameButton);
    }
    // For example, if failed_title and failed_explain are both missing, checking stops at
    // failed_title, and the message names only that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
