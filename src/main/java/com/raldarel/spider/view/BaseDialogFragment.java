/*
 * Base dialog fragment that inflates a subclass-supplied view binding and shows it as a
 * full-width, immersive dialog. When the version check passes, it plays fade and scale enter
 * animations and a fade exit animation. Showing runs on the UI thread and replaces any fragment
 * already under the same tag. Dismissing first runs the exit animator, with the dismissing and
 * dismissed flags making it two-phase, and only then removes the fragment. Window insets from the
 * dialog's decor view become safe-inset callbacks for subclasses, with a notch helper as the
 * fallback, and a shared counter goes up in onCreate and down in onDismiss.
 */
package com.raldarel.spider.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ThreadUtils;
import com.raldarel.spider.R;

import com.raldarel.spider.util.NotchUtils;
import app.game.support.AppVersion;
import app.game.support.SoundPlayer;

import state.DialogCounter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment<VB extends ViewBinding> extends DialogFragment {

    /**
     * Shared interpolator applied to the whole enter-animation set in createShowAnimator.
     */
    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Set only by attach(); showDialog and the deferred real dismissal check that this activity is
     * alive before touching fragments, so attach must come before show2 or showDialog.
     */
    protected FragmentActivity activity;
    /**
     * Valid from onCreateView until onDestroyView, which sets it back to null.
     */
    protected VB binding;
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnShowListener onShowListener;
    /**
     * When true, trackShown returns without playing its sound.
     */
    private boolean skipTrack;
    /**
     * While the exit animator runs, this flag turns further dismiss() calls into no-ops. Once the
     * animation ends, dismissed is set and the next dismiss() performs the real removal.
     */
    private boolean dismissing = false;
    private boolean dismissed = false;
    /**
     * Defaults to true and is overridden by the "user_manual_open" argument; it decides whether
     * onViewCreated plays the manual-open sound.
     */
    private boolean userManualOpen = true;

    /**
     * A reported cutout supplies the safe insets directly. Otherwise, if the notch helper detects
     * a notch, its size is placed on one edge. If neither applies, subclasses get no callback at
     * all.
     */
    private void applyDisplayCutout(DisplayCutoutCompat displayCutout) {
        if (displayCutout != null) {
            final int left = displayCutout.getSafeInsetLeft();
            final int top = displayCutout.getSafeInsetTop();
            final int right = displayCutout.getSafeInsetRight();
            final int bottom = displayCutout.getSafeInsetBottom();
            onSafeInsetsChanged(left, top, right, bottom);
        } else if (NotchUtils.hasNotch(getContext())) {
            int left = 0, top = 0, right = 0, bottom = 0;

            int[] notchSize = NotchUtils.getNotchSize(getContext());
            int orientation = ((WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRotation();
            // The notch sits on the edge that the current rotation turns it to
            switch (orientation) {
                case Surface.ROTATION_0:
                    // Only notchSize[1] is used. For example, at ROTATION_90 the result is left =
                    // notchSize[1] with top, right and bottom left at 0, and an unlisted rotation
                    // value reports all four as 0.
                    top = notchSize[1];
                    break;
                case Surface.ROTATION_90:
                    left = notchSize[1];
                    break;
                case Surface.ROTATION_180:
                    bottom = notchSize[1];
                    break;
                case Surface.ROTATION_270:
                    right = notchSize[1];
                    break;
            }
            onSafeInsetsChanged(left, top, right, bottom);
        }
    }

    /**
     * Quietly does nothing until the dialog and its window exist. Requesting insets right after
     * installing the listener makes onApplyInsets run with current values; this is called from
     * onResume and after configuration changes, so rotation re-derives the insets.
     */
    private void applyInsetsListener() {
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        final View decorView = window.getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, this::onApplyInsets);
        ViewCompat.requestApplyInsets(decorView);
    }

    /**
     * From API 28, the dialog window may extend into short-edge cutout areas, so content can lie
     * under the cutout; onSafeInsetsChanged reports how much of each edge that covers.
     */
    private void applyWindowAttributes() {
        if (getDialog() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp =  getDialog().getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    /**
     * showDialog needs a FragmentActivity for its support fragment manager, so any other activity
     * type is logged and treated like no activity, returning null.
     */
    private FragmentActivity findFragmentActivity(Context context) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            return null;
        }
        if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        }
        com.blankj.utilcode.util.LogUtils.e(context + " not instanceof FragmentActivity");
        return null;
    }

    /**
     * Hides the status and navigation bars with immersive-sticky flags. onViewCreated calls this
     * once and again every time the window regains focus.
     */
    private void hideSystemUi() {
        if (getDialog() == null) {
            return;
        }
        int flags = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getDialog().getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Only the display cutout is read here, and the insets pass through unchanged.
     */
    private WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        applyDisplayCutout(insets.getDisplayCutout());

        return insets;
    }

    /**
     * Returns this so the call can be chained before show2() or showDialog().
     */
    public BaseDialogFragment attach(Context context) {
        activity = findFragmentActivity(context);
        return this;
    }

    /**
     * Returns false both before onCreateDialog has built a dialog and after it is gone.
     */
    public boolean isShowing2() {
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    /**
     * Reached from the dialog's key listener when BACK is released; by default it goes through the
     * animated dismiss().
     */
    protected void onBackPressed() {
        dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    /**
     * Uses the simple class name as the tag, so showing another instance of the same class
     * replaces the earlier one.
     */
    public void show2() {
        showDialog(getClass().getSimpleName());
    }

    /**
     * Everything happens in a posted UI-thread task. If the activity is not alive, the request is
     * dropped without any error; otherwise any fragment under tag is removed before
     * DialogFragment.show adds this one under the same tag.
     */
    public void showDialog(final String tag) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (com.blankj.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    Fragment fragment = fm.findFragmentByTag(tag);
                    if (fragment != null) {
                        fm.beginTransaction().remove(fragment).commit();
                    }

                    BaseDialogFragment.super.show(fm, tag);
                }
            }
        });
    }

    /**
     * The first call starts the exit animator, calling trackShown at its start; when it ends,
     * dismissed is set and this method runs again, now removing the fragment on the UI thread.
     * With no animator, dismissed is set and the second call happens right after trackShown.
     */
    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        if (dismissed) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (com.blankj.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
                        // Allowing state loss means this dismissal still goes through after the
                        // activity has saved its state.
                        BaseDialogFragment.super.dismissAllowingStateLoss();
                    }
                }
            });
            return;
        }
        Animator dismissAnimator = createDismissAnimator();
        if (dismissAnimator == null) {
            dismissed = true;
            trackShown();
            dismiss();
            return;
        }

        dismissing = true;
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                trackShown();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                dismissed = true;
                dismiss();
            }
        });
        dismissAnimator.start();
    }

    /**
     * Must return an instance of VB, because onCreateView casts the result to VB with an unchecked
     * cast.
     */
    protected abstract ViewBinding createBinding(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup);

    /**
     * Returning null makes dismiss() remove the fragment at once. Otherwise the result is a 300 ms
     * set fading the fade view from 1 to 0; the set has no children when getFadeView() returns
     * null.
     */
    protected Animator createDismissAnimator() {
        if (AppVersion.isVersionAtLeast409()) {
            List<Animator> animatorList = new ArrayList<>();
            if (getFadeView() != null) {
                animatorList.add(ObjectAnimator.ofFloat(getFadeView(), View.ALPHA, 1f, 0f));
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorList);
            animatorSet.setDuration(300L);
            return animatorSet;
        }
        return null;
    }

    /**
     * Returns null unless the version check passes; otherwise a 300 ms set that fades the fade
     * view in from 0 and grows the scale view from 0.7 to 1, skipping either part when its view is
     * null.
     */
    protected Animator createShowAnimator() {
        if (AppVersion.isVersionAtLeast409()) {
            AnimatorSet animatorSet = new AnimatorSet();
            List<Animator> animatorList = new ArrayList<>();
            if (getFadeView() != null) {
                animatorList.add(ObjectAnimator.ofFloat(getFadeView(), View.ALPHA, 0f, 1f));
            }
            if (getScaleView() != null) {
                Animator x = ObjectAnimator.ofFloat(getScaleView(), View.SCALE_X, 0.7f, 1f);
                x.setInterpolator(new OvershootInterpolator());
                Animator y = ObjectAnimator.ofFloat(getScaleView(), View.SCALE_Y, 0.7f, 1f);
                y.setInterpolator(new OvershootInterpolator());
                animatorList.add(x);
                animatorList.add(y);
            }
            animatorSet.playTogether(animatorList);
            animatorSet.setDuration(300L);
            animatorSet.setInterpolator(DECELERATE_INTERPOLATOR);
            return animatorSet;
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reinstalls the listener and requests insets again, so a rotation re-derives the notch
        // edge and safe insets.
        applyInsetsListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated from saved state is dismissed at once instead of reappearing; it
        // still passes through the counter increment below, which its onDismiss balances.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        // 0 is STYLE_NORMAL; only the theme is customised.
        setStyle(0, R.style.FullWidthDialog);
        DialogCounter.openCount++;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key keeps the default of true.
            userManualOpen = bundle.getBoolean("user_manual_open", true);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Not focusable until shown
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        // Runs the external show listener first, then clears FLAG_NOT_FOCUSABLE, so the window
        // only takes focus and key input once it is on screen.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (onShowListener != null) {
                    onShowListener.onShow(dialog);
                }
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });

        // Returning true consumes every key, so the dialog's built-in back handling never runs.
        // Only BACK with ACTION_UP calls onBackPressed, which means once per press because
        // ACTION_DOWN is ignored.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    onBackPressed();
                }
                return true;
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = (VB) createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses must not use binding after this point, since it now holds null until the next
        // onCreateView.
        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Balances the increment made in onCreate; the external dismiss listener runs after it.
        DialogCounter.openCount--;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        applyInsetsListener();
    }

    /**
     * Hides the system bars now and on every focus regain, lets the window use the cutout area,
     * plays the manual-open sound if userManualOpen is set, and then starts the enter animation if
     * the version check produced one.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    hideSystemUi();
                }
            }
        });
        hideSystemUi();
        applyWindowAttributes();
        if (userManualOpen) {
            trackShownManually();
        }

        Animator animator = createShowAnimator();
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * May return null, in which case the show and dismiss animators leave out the fade.
     */
    protected abstract ViewGroup getFadeView();

    /**
     * May return null, in which case the show animator leaves out the scale-up.
     */
    protected abstract ViewGroup getScaleView();

    /**
     * Receives safe insets on every inset pass triggered by applyInsetsListener; the default does
     * nothing.
     */
    protected void onSafeInsetsChanged(int left, int top, int right, int bottom) {

    }

    /**
     * Called at the start of dismissal; plays sound 1 unless skipTrack is set or the version check
     * fails.
     */
    protected void trackShown() {
        if (skipTrack) {
            return;
        }
        if (AppVersion.isVersionAtLeast409()) {
            SoundPlayer.getInstance().playSound(1);
        }
    }


    /**
     * Called from onViewCreated when userManualOpen is true; plays sound 2 if the version check
     * passes.
     */
    protected void trackShownManually() {
        if (AppVersion.isVersionAtLeast409()) {
            SoundPlayer.getInstance().playSound(2);
        }
    }
    

    public void showFragment(FragmentManager fm) {
        // Set DialogFragment's private show state as show() would, then commit allowing state loss
        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // Unlike showDialog, this runs on the calling thread, ignores the activity set by attach,
        // and removes nothing already under the tag. A failed reflection step is only printed, and
        // the transaction is committed anyway.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, getClass().getSimpleName());
        ft.commitAllowingStateLoss();


    }
}
