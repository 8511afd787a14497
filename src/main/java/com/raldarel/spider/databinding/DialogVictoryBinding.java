/*
 * Holds typed references to the views of a victory dialog layout, so callers can reach them
 * without repeated findViewById calls. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each child by id in a fixed order and stops at the first required
 * view it cannot find, throwing a NullPointerException that names that id. When every lookup
 * succeeds, bind hands all references to the private constructor, so a binding object exists only
 * with its required fields filled. The root itself must be a ConstraintLayout, because bind casts
 * it.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.ButtonViewGroup;
import com.raldarel.spider.view.CoinCountView;

/**
 * Every field is final and public and is set once in the constructor; the binding holds plain
 * references to views inside the tree it was built from.
 */
public final class DialogVictoryBinding implements ViewBinding {
  /**
   * Top view of the bound tree, returned by getRoot; it is private, so callers reach it only
   * through the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only nullable field: bind fills it without a presence check, so callers must test it for
   * null before use.
   */
  @Nullable
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final ConstraintLayout frameTopSpace;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind gets it by casting the root
   * rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Filled from the R.id.buttonNext constant, like frameTopSpace, coinCountView and
   * textSuperBonusButton; most of the other fields come from literal integer ids in bind.
   */
  @NonNull
  public final ButtonViewGroup buttonNext;

  @NonNull
  public final CoinCountView coinCountView;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final ButtonViewGroup textSuperBonusButton;

  @NonNull
  public final FrameLayout frameLayout2;

  /**
   * Guidelines are ConstraintLayout helpers that position sibling views; bind still requires both
   * of them to be present.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final View view1;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  /**
   * Typed as ImageView although it is filled from R.id.textSuperBonus, so only ImageView methods
   * are available on it without a cast.
   */
  @NonNull
  public final ImageView textSuperBonus;

  @NonNull
  public final View view2;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final View view3;

  /**
   * Plain View found by R.id.default_activity_button; it is the last lookup in bind, so it is
   * reported missing only when every earlier view was found.
   */
  @NonNull
  public final View defaultActivityButton;

  private DialogVictoryBinding(@NonNull ConstraintLayout rootView,
      @Nullable AppCompatTextView appCompatTextView, @NonNull ConstraintLayout frameTopSpace,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ButtonViewGroup buttonNext,
      @NonNull CoinCountView coinCountView, @NonNull FrameLayout frameLayout1,
      @NonNull ButtonViewGroup textSuperBonusButton, @NonNull FrameLayout frameLayout2,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull View view1,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView textSuperBonus, @NonNull View view2, @NonNull ImageView imageView8,
      @NonNull ImageView imageView9, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout linearLayout8, @NonNull RelativeLayout relativeLayout,
      @NonNull ScrollView scrollView, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull View view3,
      @NonNull View defaultActivityButton) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.frameTopSpace = frameTopSpace;
    this.constraintLayout2 = constraintLayout2;
    this.buttonNext = buttonNext;
    this.coinCountView = coinCountView;
    this.frameLayout1 = frameLayout1;
    this.textSuperBonusButton = textSuperBonusButton;
    this.frameLayout2 = frameLayout2;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.view1 = view1;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.textSuperBonus = textSuperBonus;
    this.view2 = view2;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.relativeLayout = relativeLayout;
    this.scrollView = scrollView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.view3 = view3;
    this.defaultActivityButton = defaultActivityButton;
  }

  /**
   * Returns the root that bind received, the same instance as constraintLayout2.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container; the caller must add it wherever it is shown.
   */
  @NonNull
  public static DialogVictoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is then
   * called on it directly.
   */
  @NonNull
  public static DialogVictoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. When attaching, LayoutInflater returns the parent
    // instead of the new view, and bind needs the inflated root. A non-null parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.ss_view_coin_heap, parent, false);
    if (attachToParent) {
      // Adding the view here, after inflation, gives the same tree as inflating with attachment
      // while keeping the root reference for bind.
      parent.addView(root);
    }
    // Any exception from bind passes through inflate unchanged; by then the root has already been
    // added to parent when attachToParent is true.
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated, so the same checks apply whether the root came from
   * the inflate overloads or from elsewhere.
   */
  @NonNull
  public static DialogVictoryBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    // id is declared outside the labeled block, so after a break it still holds the id of the
    // lookup that failed, because each step assigns id before searching. Example: if buttonNext
    // and coinCountView are both absent, control leaves at the buttonNext check and the message
    // names buttonNext's id.
    missingId: {
      // Optional view, no presence check.
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, 2131427496);

      // Lookups run in the order of the constructor's parameters, and that order decides which id
      // the exception names when several views are missing.
      id = R.id.frameTopSpace;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // Its generic result is assigned without a type check, so a view with this id but an
      // unrelated type throws ClassCastException here.
      ConstraintLayout frameTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (frameTopSpace == null) {
        break missingId;
      }

      // The root is cast rather than searched, since findChildViewById never returns the root. A
      // root of another type throws ClassCastException here, before any later view is checked.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      id = R.id.buttonNext;
      ButtonViewGroup buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.coinCountView;
      CoinCountView coinCountView = ViewBindings.findChildViewById(rootView, id);
      if (coinCountView == null) {
        break missingId;
      }

      // From here, many lookups use literal integer ids instead of R.id constants. Each must equal
      // an id in the inflated layout; otherwise the check below breaks out, and that literal is
      // the id getResourceName is asked to resolve.
      id = 2131427688;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.textSuperBonusButton;
      ButtonViewGroup textSuperBonusButton = ViewBindings.findChildViewById(rootView, id);
      if (textSuperBonusButton == null) {
        break missingId;
      }

      id = 2131427692;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      // Guidelines are checked like any other view, so a layout that lacks either one fails to
      // bind even though the others are present.
      id = 2131427715;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = 2131427723;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = 2131427834;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131427835;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The view with R.id.imageView1 goes into the imageView3 field, while the field named
      // imageView1 comes from a literal id above. Match views to the layout by these ids, not by
      // the field names.
      id = R.id.imageView1;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131427861;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // R.id.thirdIcon fills the imageView4 field, so the view under that id must be an ImageView
      // or a subclass of it.
      id = R.id.thirdIcon;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131427870;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131427871;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // Found by R.id.textSuperBonus but assigned to an ImageView, so the view under that id must
      // be an ImageView for the assignment to succeed.
      id = R.id.textSuperBonus;
      ImageView textSuperBonus = ViewBindings.findChildViewById(rootView, id);
      if (textSuperBonus == null) {
        break missingId;
      }

      id = 2131427884;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = 2131427887;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = 2131427888;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      // The eight LinearLayout lookups are each required; a layout that drops any one of them
      // fails to bind at that step.
      id = 2131427916;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131427917;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131427919;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131427923;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131427924;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = 2131427926;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = 2131427927;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = 2131427928;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = 2131428227;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131428241;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Nineteen TextView lookups follow, and each is required; the first one absent stops binding
      // there, and the later ones are never searched.
      id = 2131428429;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131428430;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131428435;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131428436;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131428443;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131428444;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131428464;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131428465;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131428467;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131428471;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131428472;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = 2131428474;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = 2131428475;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = 2131428480;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = 2131428481;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = 2131428482;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = 2131428483;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = 2131428484;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = 2131428485;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = 2131428524;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Last lookup: reaching it means every earlier required view was found, so a failure here
      // reports this id alone.
      id = R.id.default_activity_button;
      View defaultActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultActivityButton == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The root is cast again for the rootView
      // parameter, and that cast already passed for constraintLayout2 on the same object.
      return new DialogVictoryBinding((ConstraintLayout) rootView, appCompatTextView,
          frameTopSpace, constraintLayout2, buttonNext, coinCountView, frameLayout1,
          textSuperBonusButton, frameLayout2, guideline1, guideline2, imageView1, imageView2, imageView3,
          view1, imageView4, imageView5, imageView6, textSuperBonus, view2, imageView8, imageView9,
          linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6,
          linearLayout7, linearLayout8, relativeLayout, scrollView, textView1, textView2, textView3,
          textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11,
          textView12, textView13, textView14, textView15, textView16, textView17, textView18,
          textView19, view3, defaultActivityButton);
    }
    // Reached only through a break, with id set by the failed lookup. getResourceName turns it
    // into a package:type/entry name for the message, and throws Resources.NotFoundException
    // instead if the id is not defined in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case; the views found before the failure are discarded, and
    // the caller gets only the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
