/*
 * Binds the views of the ui2_dialog_new_game layout to typed fields. inflate builds that layout
 * without attaching it, optionally adds it to a parent, and passes the root to bind. bind looks up
 * each required view by id in a fixed order, stops at the first one missing, and throws with that
 * id's resource name. Otherwise it builds the binding through the private constructor. The root is
 * also exposed as the public frameLayout field. Some fields take their views from ids whose names
 * differ from the field names.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldarel.spider.R;

public final class Ui2DialogNewGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under the id constraintLayout, so the view with that id in this layout must be a
   * LinearLayout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Not found by id: bind casts the root itself, so this field is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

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

  /**
   * Filled from the view with id footerFrame, which must therefore be a TextView in this layout.
   */
  @NonNull
  public final TextView sixthText;

  /**
   * The only container here typed as RelativeLayout; the view with id vg_daily must be one for
   * bind to succeed.
   */
  @NonNull
  public final RelativeLayout vgDaily;

  @NonNull
  public final FrameLayout vgRandom;

  @NonNull
  public final FrameLayout vgRemoveAds;

  @NonNull
  public final FrameLayout vgReplay;

  @NonNull
  public final FrameLayout vgWinning;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private Ui2DialogNewGameBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull TextView tvDaily, @NonNull TextView tvRandom,
      @NonNull TextView tvRemoveAds, @NonNull TextView tvReplay, @NonNull TextView tvWinning,
      @NonNull TextView sixthText, @NonNull RelativeLayout vgDaily,
      @NonNull FrameLayout vgRandom, @NonNull FrameLayout vgRemoveAds,
      @NonNull FrameLayout vgReplay, @NonNull FrameLayout vgWinning) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.tvDaily = tvDaily;
    this.tvRandom = tvRandom;
    this.tvRemoveAds = tvRemoveAds;
    this.tvReplay = tvReplay;
    this.tvWinning = tvWinning;
    this.sixthText = sixthText;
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
   * Inflating with attachToParent false makes inflate return the layout's root rather than parent.
   * The root is then added by hand, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static Ui2DialogNewGameBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui2_dialog_new_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because it is cast to one after the first lookup.
   */
  @NonNull
  public static Ui2DialogNewGameBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A null lookup breaks out with id holding the id just tried, which skips the return and leads
    // to the throw below.
    missingId: {
      id = R.id.constraintLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast runs only after the constraintLayout lookup succeeds, so a missing
      // constraintLayout is reported as a missing id even when the root has the wrong type.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = R.id.footerFrame;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.vg_daily;
      RelativeLayout vgDaily = ViewBindings.findChildViewById(rootView, id);
      if (vgDaily == null) {
        break missingId;
      }

      id = R.id.vg_random;
      FrameLayout vgRandom = ViewBindings.findChildViewById(rootView, id);
      if (vgRandom == null) {
        break missingId;
      }

      id = R.id.vg_remove_ads;
      FrameLayout vgRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (vgRemoveAds == null) {
        break missingId;
      }

      id = R.id.vg_replay;
      FrameLayout vgReplay = ViewBindings.findChildViewById(rootView, id);
      if (vgReplay == null) {
        break missingId;
      }

      id = R.id.vg_winning;
      FrameLayout vgWinning = ViewBindings.findChildViewById(rootView, id);
      if (vgWinning == null) {
        break missingId;
      }

      // frameLayout is passed twice, filling both the private root and the public frameLayout
      // field.
      return new Ui2DialogNewGameBinding(frameLayout, contentLayout, frameLayout, imageView,
          tvDaily, tvRandom, tvRemoveAds, tvReplay, tvWinning, sixthText, vgDaily,
          vgRandom, vgRemoveAds, vgReplay, vgWinning);
    }
    // getResourceName converts the id left by the failed lookup into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
