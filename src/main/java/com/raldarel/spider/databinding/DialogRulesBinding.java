/*
 * Binds the rules dialog layout, giving typed access to its close button group, a
 * ScrollViewWithMaxHeight and two labels. inflate builds dialog_rules and passes the root to bind.
 * bind looks up the four children in order, throws a NullPointerException naming the first missing
 * id, and casts the root to FrameLayout last.
 */
package com.raldarel.spider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarel.spider.R;
import com.raldarel.spider.view.ButtonViewGroup;
import com.raldarel.spider.view.ScrollViewWithMaxHeight;

public final class DialogRulesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonViewGroup btnClose;

  @NonNull
  public final ScrollViewWithMaxHeight scrollView;

  /**
   * Bound by an integer literal id, while textView2 holds the view with id title.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private DialogRulesBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonViewGroup btnClose, @NonNull ScrollViewWithMaxHeight scrollView,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.scrollView = scrollView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated unattached so the root still gets parent's layout params; it is attached through
   * addView only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static DialogRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRulesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    missingId: {
      id = R.id.btn_close;
      ButtonViewGroup btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Literal id; a missing view here is still reported by name through getResourceName.
      id = 2131427934;
      ScrollViewWithMaxHeight scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131428345;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new DialogRulesBinding((FrameLayout) rootView, btnClose, scrollView, textView1,
          textView2);
    }
    // id still holds the lookup that failed; for example, with btn_close present but the scroll
    // view absent, the message names the resource behind that literal id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
