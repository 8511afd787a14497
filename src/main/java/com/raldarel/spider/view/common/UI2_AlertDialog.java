/*
 * Shows a message dialog with up to two buttons, driven by Bundle arguments. Builder collects the
 * options, resolves string resources through its context and packs everything into arguments, then
 * creates, attaches and shows the dialog. onCreate reads the arguments, onCreateView inflates the
 * chosen layout, and onViewCreated finds the views by id, hides buttons that have no text and
 * wires clicks. onClick routes taps by view id. The click listener is held only in a field, not in
 * the arguments.
 */
package com.raldarel.spider.view.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.raldarel.spider.R;
import com.raldarel.spider.view.BaseDialogFragment;

public class UI2_AlertDialog extends BaseDialogFragment<ViewBinding> {

    /**
     * Views looked up by id in onViewCreated; apart from messageView, each may be null when a
     * custom layout lacks that id, and later code checks for that.
     */
    ViewGroup outsideContainer;
    ViewGroup contentContainer;

    TextView messageView;
    View     negativeButton;
    TextView negativeButtonText;
    View     positiveButton;
    TextView positiveButtonText;

    ImageView adSignView;
    Space     spacer;

    private ButtonClickListener clickListener;
    /**
     * Replaced in onCreate by the argument value, which falls back to this same default layout.
     */
    int     layoutId         = R.layout.ui2_dialog_alert;
    boolean cancelOnOutside;
    boolean showAdSign;
    String  message;
    String  negativeText;
    String  positiveText;

    public interface ButtonClickListener{
        // 100 for the negative button, 101 for the positive button
        void onButtonClick(int button);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate runs, as Builder.show does; a dialog without them
        // fails on the first lookup below.
        Bundle bundle = getArguments();
        // Builder omits this key when its layoutId is 0, so the default alert layout is used.
        layoutId = bundle.getInt("arg_layout_id", R.layout.ui2_dialog_alert);
        message = bundle.getString("arg_message");
        negativeText = bundle.getString("arg_negative");
        positiveText = bundle.getString("arg_positive");
        showAdSign = bundle.getBoolean("arg_show_ad_sign", false);
        // The true default applies only if the key is missing; Builder always writes its own flag,
        // which is false unless setCancelOnOutside(true) was called.
        cancelOnOutside = bundle.getBoolean("arg_cancel_on_outside", true);
    }

    @Override
    protected ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates whichever layout onCreate chose, possibly a caller's own from
        // Builder.setLayoutId.
        return inflater.inflate(layoutId, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        outsideContainer = view.findViewById(com.raldarel.spider.R.id.outsideContainer);
        contentContainer = view.findViewById(com.raldarel.spider.R.id.contentContainer);
        messageView = view.findViewById(com.raldarel.spider.R.id.messageView);

        negativeButton = view.findViewById(com.raldarel.spider.R.id.negativeButton);
        negativeButtonText = view.findViewById(com.raldarel.spider.R.id.negativeButtonText);
        positiveButton = view.findViewById(com.raldarel.spider.R.id.positiveButton);
        positiveButtonText = view.findViewById(com.raldarel.spider.R.id.positiveButtonText);

        adSignView = view.findViewById(com.raldarel.spider.R.id.adSignView);

        spacer = view.findViewById(com.raldarel.spider.R.id.spacer);

        // Called without a null check, so any custom layout must contain messageView.
        messageView.setText(message);

        // The spacer between the buttons is hidden when one of them is missing
        boolean gone = false;
        // A button is left untouched when its text view is absent. Example: negativeText null and
        // positiveText "OK" hides the negative button and the spacer and labels the positive one.
        if (negativeButtonText != null) {
            if (negativeText == null) {
                if (negativeButton != null) {
                    negativeButton.setVisibility(View.GONE);
                }
                gone = true;
            } else {
                negativeButtonText.setText(negativeText);
            }
        }
        if (positiveButtonText != null) {
            if (positiveText == null) {
                if (positiveButton != null) {
                    positiveButton.setVisibility(View.GONE);
                }
                gone = true;
            } else {
                positiveButtonText.setText(positiveText);
            }
        }
        if (gone && spacer != null) {
            spacer.setVisibility(View.GONE);
        }

        // The ad sign is only ever turned visible here; otherwise it keeps its layout visibility.
        if (showAdSign && adSignView != null) {
            adSignView.setVisibility(View.VISIBLE);
        }

        // Runs after every view has been looked up, since each listener is attached only to views
        // that were found.
        bindClickListeners();
    }

    @Override
    protected ViewGroup getFadeView() {
        // Supplies the base class with the outer container and the content container, for its fade
        // and scale handling.
        return outsideContainer;
    }

    @Override
    protected ViewGroup getScaleView() {
        return contentContainer;
    }

    private void bindClickListeners() {
        if (outsideContainer != null) {
            // contentContainer also gets a listener, but onClick has no branch for its id, so a
            // tap on the content does nothing.
            outsideContainer.setOnClickListener(this::onOutsideClicked);
        }
        if (contentContainer != null) {
            contentContainer.setOnClickListener(this::onContentClicked);
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(this::onNegativeClicked);
        }
        if (positiveButton != null) {
            positiveButton.setOnClickListener(this::onPositiveClicked);
        }
    }

    private void onOutsideClicked(View view) {
        onClick(view);
    }

    private void onContentClicked(View view) {
        onClick(view);
    }

    private void onNegativeClicked(View view) {
        onClick(view);
    }
    private void onPositiveClicked(View view) {
        onClick(view);
    }

    /**
     * Routes by view id. An outside tap dismisses only when cancelOnOutside is set. Each button
     * first notifies the listener, if one is set, with 100 or 101, then dismisses. Any other id is
     * ignored.
     */
    void onClick(View view) {
        int id = view.getId();
        if (id == com.raldarel.spider.R.id.outsideContainer) {
            Log.d("hhh", "cancelOnOutside: " + cancelOnOutside);
            if (cancelOnOutside) {
                dismiss();
            }
        } else if (id == com.raldarel.spider.R.id.negativeButton) {
            if (clickListener != null) {
                clickListener.onButtonClick(100);
            }
            dismiss();
        } else if (id == com.raldarel.spider.R.id.positiveButton) {
            if (clickListener != null) {
                clickListener.onButtonClick(101);
            }
            dismiss();
        }
    }

    public void setClickListener(ButtonClickListener listener) {
        clickListener = listener;
    }

    /**
     * Collects dialog options; show() turns them into arguments for a new dialog instance.
     */
    public static class Builder {

        private ButtonClickListener clickListener;
        private final Activity activity;
        private final Fragment fragment;
        /**
         * Comes from the activity or from the fragment, and is used to resolve string resources as
         * soon as a setter is called.
         */
        private final Context  context;
        /**
         * 0 means no custom layout, so show() leaves the key out and the default layout applies.
         */
        private int     layoutId;
        private boolean cancelOnOutside;
        private boolean showAdSign;
        private String  message  = null;
        private String  positiveText = null;
        private String  negativeText = null;

        public Builder(Activity activity) {
            this.context = activity;
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            // requireContext throws if the fragment is not attached when the Builder is created.
            this.context = fragment.requireContext();
            this.activity = null;
            this.fragment = fragment;
        }

        public Builder setCancelOnOutside(boolean cancel) {
            this.cancelOnOutside = cancel;
            return this;
        }

        public Builder setClickListener(ButtonClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }
        public Builder setMessageResId(@StringRes int messageId) {
            this.message = context.getString(messageId);
            return this;
        }

        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        public Builder setNegativeButtonResId(@StringRes int buttonId) {
            this.negativeText = context.getString(buttonId);
            return this;
        }

        public Builder setPositiveButtonResId(@StringRes int buttonId) {
            this.positiveText = context.getString(buttonId);
            return this;
        }

        /**
         * Unset texts are stored as null, and the dialog hides the matching button. Arguments are
         * set before show2, so onCreate can read them once the dialog is created.
         */
        public void show() {
            Bundle bundle = new Bundle();
            if (layoutId != 0) {
                bundle.putInt("arg_layout_id", layoutId);
            }
            bundle.putString("arg_message", message);
            bundle.putString("arg_negative", negativeText);
            bundle.putString("arg_positive", positiveText);
            bundle.putBoolean("arg_show_ad_sign", showAdSign);
            bundle.putBoolean("arg_cancel_on_outside", cancelOnOutside);

            UI2_AlertDialog dlg = new UI2_AlertDialog();
            dlg.attach(context);
            dlg.setArguments(bundle);
            dlg.setClickListener(clickListener);
            dlg.show2();
        }

        /**
         * Takes no argument; it can only switch the ad sign on.
         */
        public Builder setShowAdSign() {
            this.showAdSign = true;
            return this;
        }
    }
}
