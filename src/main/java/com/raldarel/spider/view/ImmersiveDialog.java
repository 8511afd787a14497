/*
 * A full-screen dialog base that hides the system bars, lays out into the display cutout and pads
 * its content below the cutout. Attach and detach keep a shared pending counter in step with the
 * dialogs currently attached. onCreate applies the immersive flags and the cutout padding, and
 * each focus gain applies the flags again.
 */
package com.raldarel.spider.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.raldarel.spider.R;
import com.raldarel.spider.util.NotchUtils;

import core.app.base.util.CutoutSupport;

import app.storage.PendingState;

public class ImmersiveDialog extends Dialog {
    public ImmersiveDialog(@NonNull Context context) {
        super(context, R.style.base_dialog_fragment);
    }

    public ImmersiveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each increment here is paired with the decrement in onDetachedFromWindow, so the counter
        // tracks how many of these dialogs are attached.
        PendingState.pending++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyImmersiveFlags();
        applyCutoutPadding();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PendingState.pending--;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are reapplied on every focus gain, not only in onCreate, so the bars are
        // hidden again whenever the dialog regains focus.
        if (hasFocus) {
            applyImmersiveFlags();
        }
    }

    private void applyImmersiveFlags() {
        getWindow().getDecorView().setSystemUiVisibility(
                0x00000002 |            // HIDE_NAVIGATION
                        0x00000004 |            // FULLSCREEN
                        0x00000100 |            // LAYOUT_STABLE
                        0x00000200 |            // LAYOUT_HIDE_NAVIGATION
                        0x00000400 |            // LAYOUT_FULLSCREEN
                        0x00001000              // IMMERSIVE_STICKY
        );
        // The short-edges cutout mode is only set from API 28, where the field exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    private void applyCutoutPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This is posted because root insets are only available once the decor view is
            // attached to a window; read during onCreate they could be null.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            // Padding is added only when cutout support is on; otherwise content
                            // stays laid out into the cutout area with no offset.
                            if (CutoutSupport.isSupported()) {
                                int inset = displayCutout.getSafeInsetTop();
                                getWindow().getDecorView().setPadding(0, inset, 0, 0);
                            }
                        } else {
                            Log.e("hhh", "displayCutout == null");
                        }
                    } else {
                        Log.e("hhh", "windowInsets == null");
                    }
                }
            });
        } else {
            if (NotchUtils.hasNotch(getContext())) {
                if (CutoutSupport.isSupported()) {
                    // Before API 28, the notch height comes from NotchUtils, at index 1 of its
                    // size array, and becomes the top padding.
                    int[] size = NotchUtils.getNotchSize(getContext());
                    getWindow().getDecorView().setPadding(0, size[1], 0, 0);
                }
            }
        }
    }

    @Override
    public void show() {
        // Flag 8 is set only around super.show() and cleared right after, so it applies to the
        // window only while it is being shown.
        getWindow().addFlags(8);
        super.show();
        getWindow().clearFlags(8);
    }
}
