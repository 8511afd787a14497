/*
 * Binds the update dialog layout to typed fields: a plain ScrollView, title, message, version and
 * changelog texts, and confirm and cancel button groups. inflate creates the view tree and passes
 * its root to bind, which checks the seven required ids one after another. bind then either builds
 * the binding or throws naming the first absent id. Two fields take prefixed ids: scrollView comes
 * from updateScrollView and titleText from updateTitleText.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.ButtonViewGroup;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView changelogText;

  @NonNull
  public final ButtonViewGroup confirmButton;

  @NonNull
  public final ButtonViewGroup cancelButton;

  /**
   * Private, so instances exist only through bind, with every view already confirmed non-null.
   */
  private DialogUpdateBinding(@NonNull FrameLayout rootView, @NonNull ScrollView scrollView,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull TextView versionText,
      @NonNull TextView changelogText, @NonNull ButtonViewGroup confirmButton,
      @NonNull ButtonViewGroup cancelButton) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.versionText = versionText;
    this.changelogText = changelogText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, when given, only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    // A true flag with a null parent fails at addView, so callers pass a real parent whenever they
    // ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Looked up by updateScrollView, not scrollView; a layout that uses the plain scrollView id
      // fails here first.
      id = R.id.updateScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.updateTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.changelogText;
      TextView changelogText = ViewBindings.findChildViewById(rootView, id);
      if (changelogText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      ButtonViewGroup confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ButtonViewGroup cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Only reached when all seven views were found, so each field is non-null.
      return new DialogUpdateBinding((FrameLayout) rootView, scrollView, titleText, messageText,
          versionText, changelogText, confirmButton, cancelButton);
    }
    // Reports only the first missing id in check order, e.g.
    // "com.raldarel.spider:id/cancelButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view, so a partly bound dialog is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
