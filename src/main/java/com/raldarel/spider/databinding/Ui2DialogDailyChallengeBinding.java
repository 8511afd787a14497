/*
 * Binds the thirty views of the ui2_dialog_daily_challenge layout: four dividers, three frames,
 * two ConstraintLayouts, three guidelines, eight image views, a progress bar, two RecyclerViews
 * and seven text views. inflate creates the tree without attaching it, adds it to the parent only
 * on request, and passes the root to bind. bind looks up twenty-nine children in constructor order
 * and stops at the first missing one. footerLayout is the exception: it is taken from the root
 * itself rather than searched. The binding only holds references and sets no adapters, text or
 * listeners.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldarel.spider.R;

/**
 * Instances exist only through bind, so all thirty public fields are non-null once a binding is
 * returned.
 */
public final class Ui2DialogDailyChallengeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four dividers are typed as plain View, which accepts any view class at these IDs; callers
   * get no narrower type.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final FrameLayout dailyPlay;

  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * Same object as the root, not a child found by ID; bind assigns it with a cast.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Filled from the topFrame ID, not from a name matching the field.
   */
  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * The three guidelines are looked up like any other child, so a missing guideline makes bind
   * fail just as a missing visible view does.
   */
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView dailyAchievements;

  @NonNull
  public final ImageView dailyPreviousMonth;

  @NonNull
  public final ImageView dailyNextMonth;

  @NonNull
  public final ImageView dailyMonthIconA;

  /**
   * Read from the daily_fifth_icon ID. It sits between dailyMonthIconA and dailyMonthIconB in
   * field, constructor and lookup order alike.
   */
  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView dailyMonthIconB;

  @NonNull
  public final ImageView dailyMonthIconC;

  @NonNull
  public final ImageView dailyLeaderboards;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Neither RecyclerView gets an adapter or layout manager here. Callers must set them, or the
   * lists stay empty.
   */
  @NonNull
  public final RecyclerView dailyDates;

  @NonNull
  public final RecyclerView dailyWeekdays;

  @NonNull
  public final TextView dailyDate;

  @NonNull
  public final TextView dailyMonth;

  @NonNull
  public final TextView dailyPassCount;

  @NonNull
  public final TextView dailyPassLabel;

  @NonNull
  public final TextView dailyDaysCount;

  @NonNull
  public final TextView dailyDaysLabel;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the footerFrame ID, while overlayFrame comes from topFrame. The two frames are
   * looked up separately and are distinct views.
   */
  @NonNull
  public final FrameLayout footerFrame;

  /**
   * All thirty references are stored unchanged. Argument order must match the call at the end of
   * bind: many neighbouring parameters share a type, so a swap would still compile but bind the
   * wrong views.
   */
  private Ui2DialogDailyChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull View thirdDivider,
      @NonNull View fourthDivider, @NonNull FrameLayout dailyPlay,
      @NonNull ConstraintLayout bodyLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull FrameLayout overlayFrame, @NonNull Guideline topGuideline,
      @NonNull Guideline middleGuideline, @NonNull Guideline bottomGuideline,
      @NonNull ImageView dailyAchievements, @NonNull ImageView dailyPreviousMonth, @NonNull ImageView dailyNextMonth,
      @NonNull ImageView dailyMonthIconA, @NonNull ImageView fifthIcon, @NonNull ImageView dailyMonthIconB,
      @NonNull ImageView dailyMonthIconC, @NonNull ImageView dailyLeaderboards,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView dailyDates,
      @NonNull RecyclerView dailyWeekdays, @NonNull TextView dailyDate, @NonNull TextView dailyMonth,
      @NonNull TextView dailyPassCount, @NonNull TextView dailyPassLabel, @NonNull TextView dailyDaysCount,
      @NonNull TextView dailyDaysLabel, @NonNull TextView titleText,
      @NonNull FrameLayout footerFrame) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.dailyPlay = dailyPlay;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.overlayFrame = overlayFrame;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.dailyAchievements = dailyAchievements;
    this.dailyPreviousMonth = dailyPreviousMonth;
    this.dailyNextMonth = dailyNextMonth;
    this.dailyMonthIconA = dailyMonthIconA;
    this.fifthIcon = fifthIcon;
    this.dailyMonthIconB = dailyMonthIconB;
    this.dailyMonthIconC = dailyMonthIconC;
    this.dailyLeaderboards = dailyLeaderboards;
    this.progressBar = progressBar;
    this.dailyDates = dailyDates;
    this.dailyWeekdays = dailyWeekdays;
    this.dailyDate = dailyDate;
    this.dailyMonth = dailyMonth;
    this.dailyPassCount = dailyPassCount;
    this.dailyPassLabel = dailyPassLabel;
    this.dailyDaysCount = dailyDaysCount;
    this.dailyDaysLabel = dailyDaysLabel;
    this.titleText = titleText;
    this.footerFrame = footerFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2DialogDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView below is the only attach path, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ui2_dialog_daily_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2DialogDailyChallengeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks out of this block with id still set to that view's ID, skipping the
    // return. findChildViewById searches the root's children and their descendants, not the root
    // itself.
    missingId: {
      id = R.id.daily_first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.daily_second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.daily_third_divider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.daily_fourth_divider;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = R.id.daily_play;
      FrameLayout dailyPlay = ViewBindings.findChildViewById(rootView, id);
      if (dailyPlay == null) {
        break missingId;
      }

      id = R.id.daily_body;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // Taken by casting the root, so this field can never be reported missing. A
      // non-ConstraintLayout root throws ClassCastException here, before the eight lookups after
      // daily_body have run, and even when one of them would have failed.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      id = R.id.topFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      // The three guideline lookups follow the overlay frame, so a missing top guideline is
      // reported only after every earlier view has been found.
      id = R.id.daily_top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.daily_middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.daily_bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.daily_achievements;
      ImageView dailyAchievements = ViewBindings.findChildViewById(rootView, id);
      if (dailyAchievements == null) {
        break missingId;
      }

      id = R.id.daily_previous_month;
      ImageView dailyPreviousMonth = ViewBindings.findChildViewById(rootView, id);
      if (dailyPreviousMonth == null) {
        break missingId;
      }

      id = R.id.daily_next_month;
      ImageView dailyNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (dailyNextMonth == null) {
        break missingId;
      }

      id = R.id.daily_month_icon_a;
      ImageView dailyMonthIconA = ViewBindings.findChildViewById(rootView, id);
      if (dailyMonthIconA == null) {
        break missingId;
      }

      id = R.id.daily_fifth_icon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.daily_month_icon_b;
      ImageView dailyMonthIconB = ViewBindings.findChildViewById(rootView, id);
      if (dailyMonthIconB == null) {
        break missingId;
      }

      id = R.id.daily_month_icon_c;
      ImageView dailyMonthIconC = ViewBindings.findChildViewById(rootView, id);
      if (dailyMonthIconC == null) {
        break missingId;
      }

      id = R.id.daily_leaderboards;
      ImageView dailyLeaderboards = ViewBindings.findChildViewById(rootView, id);
      if (dailyLeaderboards == null) {
        break missingId;
      }

      // The progress bar uses the daily_progress ID. A bar missing from the layout fails bind like
      // any other view.
      id = R.id.daily_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.daily_dates;
      RecyclerView dailyDates = ViewBindings.findChildViewById(rootView, id);
      if (dailyDates == null) {
        break missingId;
      }

      id = R.id.daily_weekdays;
      RecyclerView dailyWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (dailyWeekdays == null) {
        break missingId;
      }

      // The seven text views are checked from daily_date through titleText. A layout missing, for
      // example, daily_pass_label is reported under that name.
      id = R.id.daily_date;
      TextView dailyDate = ViewBindings.findChildViewById(rootView, id);
      if (dailyDate == null) {
        break missingId;
      }

      id = R.id.daily_month;
      TextView dailyMonth = ViewBindings.findChildViewById(rootView, id);
      if (dailyMonth == null) {
        break missingId;
      }

      id = R.id.daily_pass_count;
      TextView dailyPassCount = ViewBindings.findChildViewById(rootView, id);
      if (dailyPassCount == null) {
        break missingId;
      }

      id = R.id.daily_pass_label;
      TextView dailyPassLabel = ViewBindings.findChildViewById(rootView, id);
      if (dailyPassLabel == null) {
        break missingId;
      }

      id = R.id.daily_days_count;
      TextView dailyDaysCount = ViewBindings.findChildViewById(rootView, id);
      if (dailyDaysCount == null) {
        break missingId;
      }

      id = R.id.daily_days_label;
      TextView dailyDaysLabel = ViewBindings.findChildViewById(rootView, id);
      if (dailyDaysLabel == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footerFrame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      // Arguments mirror the constructor. For example, fifthIcon must stay between dailyMonthIconA
      // and dailyMonthIconB, or two ImageView references would silently trade places.
      return new Ui2DialogDailyChallengeBinding((ConstraintLayout) rootView, firstDivider,
          secondDivider, thirdDivider, fourthDivider, dailyPlay, bodyLayout, footerLayout,
          overlayFrame, topGuideline, middleGuideline, bottomGuideline, dailyAchievements, dailyPreviousMonth,
          dailyNextMonth, dailyMonthIconA, fifthIcon, dailyMonthIconB, dailyMonthIconC, dailyLeaderboards, progressBar,
          dailyDates, dailyWeekdays, dailyDate, dailyMonth, dailyPassCount, dailyPassLabel, dailyDaysCount, dailyDaysLabel,
          titleText, footerFrame);
    }
    // For example, if daily_dates and daily_date are both missing, the break at daily_dates leaves
    // id on it, so only daily_dates is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
