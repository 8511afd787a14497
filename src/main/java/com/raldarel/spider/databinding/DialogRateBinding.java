/*
 * Binds the rating dialog layout, exposing its close and submit button groups, the root frame, a
 * star animation image, a light image, the RtView and two labels. inflate builds dialog_rate and
 * passes the root to bind. bind looks up each child in order and throws a NullPointerException
 * naming the first id it cannot find. Only a fully populated binding is returned, and the root
 * must be a FrameLayout for the cast inside bind to succeed.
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
import com.raldarel.spider.view.ButtonViewGroup;
import com.raldarel.spider.view.rt.RtView;

public final class DialogRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonViewGroup btnClose;

  /**
   * Same object as rootView: bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivStarAnim;

  @NonNull
  public final RtView rtView;

  /**
   * Holds the view with id title.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final ImageView vLight;

  @NonNull
  public final ButtonViewGroup vgSubmit;

  /**
   * Order must match the call in bind. ivStarAnim and vLight, and textView1 and tvSubmit,
   * share types, so swapping either pair compiles but assigns the wrong view.
   */
  private DialogRateBinding(@NonNull FrameLayout rootView, @NonNull ButtonViewGroup btnClose,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivStarAnim, @NonNull RtView rtView,
      @NonNull TextView textView1, @NonNull TextView tvSubmit, @NonNull ImageView vLight,
      @NonNull ButtonViewGroup vgSubmit) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.frameLayout = frameLayout;
    this.ivStarAnim = ivStarAnim;
    this.rtView = rtView;
    this.textView1 = textView1;
    this.tvSubmit = tvSubmit;
    this.vLight = vLight;
    this.vgSubmit = vgSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; placing the returned root in a container is left to the caller.
   */
  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater call always uses attachToRoot false, so the root's layout params are read for
   * parent without attaching it; the root is added only when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is the btnClose lookup, then the root cast, then the remaining lookups; a missing view
   * ends the labeled block with id naming it.
   */
  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    missingId: {
      id = R.id.btn_close;
      ButtonViewGroup btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Taken after the first lookup, so a missing btnClose is reported before a wrong root
      // type can throw ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.ivStarAnim;
      ImageView ivStarAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivStarAnim == null) {
        break missingId;
      }

      id = R.id.rtView;
      RtView rtView = ViewBindings.findChildViewById(rootView, id);
      if (rtView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.vLight;
      ImageView vLight = ViewBindings.findChildViewById(rootView, id);
      if (vLight == null) {
        break missingId;
      }

      id = R.id.vgSubmit;
      ButtonViewGroup vgSubmit = ViewBindings.findChildViewById(rootView, id);
      if (vgSubmit == null) {
        break missingId;
      }

      // rootView is cast again here; the same cast already passed above, so this repeat cannot
      // fail.
      return new DialogRateBinding((FrameLayout) rootView, btnClose, frameLayout, ivStarAnim,
          rtView, textView1, tvSubmit, vLight, vgSubmit);
    }
    // Reached only by a break; for example, if every other view exists but the submit button group
    // does not, the message names R.id.vgSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
