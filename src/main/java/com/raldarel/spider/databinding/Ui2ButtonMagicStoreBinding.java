/*
 * Binds the views of the ui2_button_magic_store layout to typed final fields, so callers reach
 * them without repeated ID searches. inflate builds the layout without attaching it, adds it to
 * the parent only when asked, then hands the root to bind. bind looks up twelve children in a
 * fixed order and either returns a fully populated binding or throws. bind can also be called
 * directly on a tree inflated elsewhere, as long as its root is a ConstraintLayout and it carries
 * every required ID.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.DensityDrawableView;

/**
 * Instances are created only by bind through the private constructor, so every public field is
 * non-null and refers to a view inside the same root.
 */
public final class Ui2ButtonMagicStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final DensityDrawableView densityView;

  private Ui2ButtonMagicStoreBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull Group secondGroup, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon,
      @NonNull ImageView sixthIcon, @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull DensityDrawableView densityView) {
    this.rootView = rootView;
    this.group = group;
    this.secondGroup = secondGroup;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.densityView = densityView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ui2ButtonMagicStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself, but the parent can still
    // supply the root's layout params. The addView below is the only attach path, so when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.ui2_button_magic_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ui2ButtonMagicStoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block works as a jump: any failed lookup breaks out with id still holding the
    // missing view's ID, which skips the return. findChildViewById searches the root's children
    // and their descendants, not the root itself.
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.secondGroup;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      // The secondIcon field is filled from the imageView1 ID, and thirdLabel below from
      // textView4. Field names and layout IDs do not match one to one, so match them by these
      // assignments.
      id = R.id.imageView1;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.fourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.fifthIcon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.sixthIcon;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = R.id.magicFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.magicSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.densityView;
      DensityDrawableView densityView = ViewBindings.findChildViewById(rootView, id);
      if (densityView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs only
      // after all twelve lookups have succeeded.
      return new Ui2ButtonMagicStoreBinding((ConstraintLayout) rootView, group, secondGroup,
          firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon, firstLabel,
          secondLabel, thirdLabel, densityView);
    }
    // Reached only through a break. If both firstIcon and thirdIcon are missing, checking stops at
    // firstIcon, so only that name appears in the message. getResourceName gives the full
    // package:type/entry form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
