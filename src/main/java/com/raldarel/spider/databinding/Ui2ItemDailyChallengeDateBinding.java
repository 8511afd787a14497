/*
 * Wraps one day cell's views: a FrameLayout root holding an ImageView and a TextView, kept in
 * final fields. inflate builds the hierarchy detached, adds it to the parent if asked, then passes
 * the root to bind, which finds both children by id and throws if either is absent.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;

/**
 * Holds the views of ui2_item_daily_challenge_date, one day cell of the daily-challenge calendar.
 */
public final class Ui2ItemDailyChallengeDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  private Ui2ItemDailyChallengeDateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2ItemDailyChallengeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the call returns this item's root rather than the
    // parent; when attaching, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ui2_item_daily_challenge_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2ItemDailyChallengeDateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view just searched, so the message
    // names the first missing one, iconView before titleText.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new Ui2ItemDailyChallengeDateBinding((FrameLayout) rootView, iconView, titleText);
    }
    // getResourceName turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
