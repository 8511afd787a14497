/*
 * Gives the settings sheet typed access to thirty views of ui2_dialog_setting found by id, plus
 * its root, which it exposes twice. bind checks every id in sequence and returns a binding only
 * when all of them are present. Otherwise the first absent id, in the order the lookups run, is
 * reported in a NullPointerException. inflate always ends in bind, so a binding never exists with
 * a null field.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;

/**
 * Binding for ui2_dialog_setting (the UI2 settings sheet), whose LinearLayout root is also exposed as
 * bodyLayout.
 */
public final class Ui2DialogSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills this field and bodyLayout from the same root view, so the two
   * always refer to one object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind takes the root itself, so anything done to bodyLayout, such as
   * padding or background, applies to the whole sheet.
   */
  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * The btn_close id is also bound in DialogMagicStoreBinding, where it is a plain View. Here the
   * lookup searches only this tree, and the view it finds must be a TextView.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnRestart;

  @NonNull
  public final TextView card01;

  @NonNull
  public final TextView card02;

  @NonNull
  public final TextView card04;

  /**
   * The card_* preview holders are FrameLayouts, and the matching iv_* ImageViews are separate
   * fields. bind only checks that each one exists somewhere below the root, not how they nest.
   */
  @NonNull
  public final FrameLayout cardBgPreview;

  @NonNull
  public final FrameLayout cardCardBackPreview;

  @NonNull
  public final FrameLayout cardCardFacePreview;

  @NonNull
  public final ImageView ivBgPreview;

  @NonNull
  public final ImageView ivCardAce;

  @NonNull
  public final ImageView ivCardBackPreview;

  @NonNull
  public final ImageView ivCardJack;

  @NonNull
  public final ImageView ivCardKing;

  @NonNull
  public final ImageView ivCardQueen;

  @NonNull
  public final TextView rulesItem;

  @NonNull
  public final TextView statisticsItem;

  @NonNull
  public final TextView supportItem;

  @NonNull
  public final TextView supportPrivacyPolicy;

  /**
   * Unlike supportPrivacyPolicy, which is a TextView, support_terms_of_use is bound as a
   * FrameLayout and has no setText of its own. The separate termsText field holds the TextView.
   */
  @NonNull
  public final FrameLayout supportTermsOfUse;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * All eight toggle fields are ImageViews, which have no checked state, so the binding itself
   * carries no on/off value for these toggles.
   */
  @NonNull
  public final ImageView toggleButtonAutoHint;

  @NonNull
  public final ImageView toggleButtonLeftHand;

  @NonNull
  public final ImageView toggleButtonSound;

  @NonNull
  public final ImageView toggleButtonTimeMoves;

  @NonNull
  public final ImageView toggleButtonUnlimitedDeal;

  @NonNull
  public final ImageView toggleButtonVictoryAnim;

  @NonNull
  public final ImageView toggleOrientation;

  @NonNull
  public final ImageView toggleTapMove;

  private Ui2DialogSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodyLayout,
      @NonNull LinearLayout bottomLayout,
      @NonNull TextView btnClose,
      @NonNull TextView btnRestart,
      @NonNull TextView card01,
      @NonNull TextView card02,
      @NonNull TextView card04,
      @NonNull FrameLayout cardBgPreview,
      @NonNull FrameLayout cardCardBackPreview,
      @NonNull FrameLayout cardCardFacePreview,
      @NonNull ImageView ivBgPreview,
      @NonNull ImageView ivCardAce,
      @NonNull ImageView ivCardBackPreview,
      @NonNull ImageView ivCardJack,
      @NonNull ImageView ivCardKing,
      @NonNull ImageView ivCardQueen,
      @NonNull TextView rulesItem,
      @NonNull TextView statisticsItem,
      @NonNull TextView supportItem,
      @NonNull TextView supportPrivacyPolicy,
      @NonNull FrameLayout supportTermsOfUse,
      @NonNull TextView termsText,
      @NonNull FrameLayout titleBar,
      @NonNull ImageView toggleButtonAutoHint,
      @NonNull ImageView toggleButtonLeftHand,
      @NonNull ImageView toggleButtonSound,
      @NonNull ImageView toggleButtonTimeMoves,
      @NonNull ImageView toggleButtonUnlimitedDeal,
      @NonNull ImageView toggleButtonVictoryAnim,
      @NonNull ImageView toggleOrientation,
      @NonNull ImageView toggleTapMove) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.bottomLayout = bottomLayout;
    this.btnClose = btnClose;
    this.btnRestart = btnRestart;
    this.card01 = card01;
    this.card02 = card02;
    this.card04 = card04;
    this.cardBgPreview = cardBgPreview;
    this.cardCardBackPreview = cardCardBackPreview;
    this.cardCardFacePreview = cardCardFacePreview;
    this.ivBgPreview = ivBgPreview;
    this.ivCardAce = ivCardAce;
    this.ivCardBackPreview = ivCardBackPreview;
    this.ivCardJack = ivCardJack;
    this.ivCardKing = ivCardKing;
    this.ivCardQueen = ivCardQueen;
    this.rulesItem = rulesItem;
    this.statisticsItem = statisticsItem;
    this.supportItem = supportItem;
    this.supportPrivacyPolicy = supportPrivacyPolicy;
    this.supportTermsOfUse = supportTermsOfUse;
    this.termsText = termsText;
    this.titleBar = titleBar;
    this.toggleButtonAutoHint = toggleButtonAutoHint;
    this.toggleButtonLeftHand = toggleButtonLeftHand;
    this.toggleButtonSound = toggleButtonSound;
    this.toggleButtonTimeMoves = toggleButtonTimeMoves;
    this.toggleButtonUnlimitedDeal = toggleButtonUnlimitedDeal;
    this.toggleButtonVictoryAnim = toggleButtonVictoryAnim;
    this.toggleOrientation = toggleOrientation;
    this.toggleTapMove = toggleTapMove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2DialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view, so bind receives the inflated LinearLayout.
    // Inflating straight into the parent would return the parent, and bind would then cast and
    // search the wrong view.
    View root = inflater.inflate(R.layout.ui2_dialog_setting, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent is marked Nullable, yet a null parent
      // here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2DialogSettingBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the code after the labelled block can report which view was
    // absent.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException rather than the missing-view message.
      LinearLayout bodyLayout = (LinearLayout) rootView;

      // Lookups run in the same order as the fields are declared. Each failure jumps past the
      // constructor call to the throw, carrying the current id.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      TextView btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      // card01, card02 and card04 are bound as TextViews. Changing any of them to another widget
      // type makes bind fail with a ClassCastException, not a missing-view error.
      id = R.id.card_01;
      TextView card01 = ViewBindings.findChildViewById(rootView, id);
      if (card01 == null) {
        break missingId;
      }

      id = R.id.card_02;
      TextView card02 = ViewBindings.findChildViewById(rootView, id);
      if (card02 == null) {
        break missingId;
      }

      id = R.id.card_04;
      TextView card04 = ViewBindings.findChildViewById(rootView, id);
      if (card04 == null) {
        break missingId;
      }

      id = R.id.card_bgPreview;
      FrameLayout cardBgPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardBgPreview == null) {
        break missingId;
      }

      id = R.id.card_cardBackPreview;
      FrameLayout cardCardBackPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardCardBackPreview == null) {
        break missingId;
      }

      id = R.id.card_cardFacePreview;
      FrameLayout cardCardFacePreview = ViewBindings.findChildViewById(rootView, id);
      if (cardCardFacePreview == null) {
        break missingId;
      }

      id = R.id.iv_bgPreview;
      ImageView ivBgPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBgPreview == null) {
        break missingId;
      }

      // The face images are looked up interleaved with the back preview (ace, then
      // iv_cardBackPreview, then jack, king and queen). So if both iv_card_ace and
      // iv_cardBackPreview are absent, the message names iv_card_ace.
      id = R.id.iv_card_ace;
      ImageView ivCardAce = ViewBindings.findChildViewById(rootView, id);
      if (ivCardAce == null) {
        break missingId;
      }

      id = R.id.iv_cardBackPreview;
      ImageView ivCardBackPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBackPreview == null) {
        break missingId;
      }

      id = R.id.iv_card_jack;
      ImageView ivCardJack = ViewBindings.findChildViewById(rootView, id);
      if (ivCardJack == null) {
        break missingId;
      }

      id = R.id.iv_card_king;
      ImageView ivCardKing = ViewBindings.findChildViewById(rootView, id);
      if (ivCardKing == null) {
        break missingId;
      }

      id = R.id.iv_card_queen;
      ImageView ivCardQueen = ViewBindings.findChildViewById(rootView, id);
      if (ivCardQueen == null) {
        break missingId;
      }

      id = R.id.rules_item;
      TextView rulesItem = ViewBindings.findChildViewById(rootView, id);
      if (rulesItem == null) {
        break missingId;
      }

      id = R.id.statistics_item;
      TextView statisticsItem = ViewBindings.findChildViewById(rootView, id);
      if (statisticsItem == null) {
        break missingId;
      }

      id = R.id.support_item;
      TextView supportItem = ViewBindings.findChildViewById(rootView, id);
      if (supportItem == null) {
        break missingId;
      }

      id = R.id.support_privacy_policy;
      TextView supportPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (supportPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.support_terms_of_use;
      FrameLayout supportTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (supportTermsOfUse == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toggle_button_auto_hint;
      ImageView toggleButtonAutoHint = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonAutoHint == null) {
        break missingId;
      }

      id = R.id.toggle_button_left_hand;
      ImageView toggleButtonLeftHand = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonLeftHand == null) {
        break missingId;
      }

      // toggle_button_sound is the twenty-fifth lookup. If it is absent, the twenty-four views
      // already found are dropped and the exception names this id.
      id = R.id.toggle_button_sound;
      ImageView toggleButtonSound = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonSound == null) {
        break missingId;
      }

      id = R.id.toggle_button_time_moves;
      ImageView toggleButtonTimeMoves = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonTimeMoves == null) {
        break missingId;
      }

      id = R.id.toggle_button_unlimited_deal;
      ImageView toggleButtonUnlimitedDeal = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonUnlimitedDeal == null) {
        break missingId;
      }

      id = R.id.toggle_button_victory_anim;
      ImageView toggleButtonVictoryAnim = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonVictoryAnim == null) {
        break missingId;
      }

      id = R.id.toggle_orientation;
      ImageView toggleOrientation = ViewBindings.findChildViewById(rootView, id);
      if (toggleOrientation == null) {
        break missingId;
      }

      id = R.id.toggle_tap_move;
      ImageView toggleTapMove = ViewBindings.findChildViewById(rootView, id);
      if (toggleTapMove == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as bodyLayout. Argument order must match
      // the constructor exactly: many neighbouring parameters share a type, so a swap would still
      // compile.
      return new Ui2DialogSettingBinding((LinearLayout) rootView, bodyLayout, bottomLayout,
          btnClose, btnRestart, card01, card02, card04, cardBgPreview, cardCardBackPreview,
          cardCardFacePreview, ivBgPreview, ivCardAce, ivCardBackPreview, ivCardJack,
          ivCardKing, ivCardQueen, rulesItem, statisticsItem, supportItem,
          supportPrivacyPolicy, supportTermsOfUse, termsText, titleBar, toggleButtonAutoHint,
          toggleButtonLeftHand, toggleButtonSound, toggleButtonTimeMoves,
          toggleButtonUnlimitedDeal, toggleButtonVictoryAnim, toggleOrientation,
          toggleTapMove);
    }
    // id still holds the last value assigned, which is the failed lookup's id, because every break
    // follows its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with a NullPointerException whose message ends in the layout
    // id's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
