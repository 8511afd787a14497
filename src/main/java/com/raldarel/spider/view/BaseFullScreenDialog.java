/*
 * A dialog base that keeps its window in immersive full screen, lets it draw into the display
 * cutout, and pads the decor view below a top cutout in portrait. onCreate hides the system UI and
 * schedules the padding. onWindowFocusChanged hides the bars again whenever focus returns, and
 * show sets not-focusable only for the duration of super.show. Attaching and detaching change the
 * shared DialogHep.sDialogCount by one each, so the count follows how many dialogs of this class
 * are attached.
 */
package com.raldarel.spider.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.raldarel.spider.R;
import com.raldarel.spider.hep.DialogHep;
import com.raldarel.spider.util.NotchUtil;

import org.cydadex.library.util.OrientUtil;

public class BaseFullScreenDialog extends Dialog {

    public BaseFullScreenDialog(@NonNull Context context) {
        super(context, R.style.base_dialog_fragment);
    }

    public BaseFullScreenDialog(@NonNull Context context, int themeResId) {

        super(context, themeResId);
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // Short-edges mode lets the window extend into the cutout area; the field exists only from
        // API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
    }

    private void updateGameMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Posted to the decor view so the root insets are read after the view is attached;
            // before that getRootWindowInsets can return null.
            getWindow().getDecorView().post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                public void run() {
                    WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            // Only portrait gets padding: the safe top inset pushes content below
                            // the cutout, and in landscape the padding is left as it was.
                            if (OrientUtil.isPort()) {
                                int top = displayCutout.getSafeInsetTop();
                                getWindow().getDecorView().setPadding(0, top, 0, 0);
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
            // Below API 28 there is no DisplayCutout, so a vendor-specific notch check is used
            // instead, and index 1 of its size array becomes the top padding.
            if (NotchUtil.hasNotchInHuawei(getContext()) && OrientUtil.isPort()) {
                int[] sizes = NotchUtil.getHuaweiNotchSize(getContext());
                getWindow().getDecorView().setPadding(0, sizes[1], 0, 0);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Balanced by the decrement in onDetachedFromWindow.
        DialogHep.sDialogCount++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
        updateGameMargin();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DialogHep.sDialogCount--;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags can be cleared while the dialog lacks focus, so they are applied again
        // each time focus comes back.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    @Override
    public void show() {
        // show without taking focus so the system bars stay hidden
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        // Cleared after showing so the dialog can receive key input again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
