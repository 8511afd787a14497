/*
 * Base for dialogs that are fragments placed in a full-screen FrameLayout laid over the activity's
 * content view. show and dismiss each build a Runnable and run it at once. While the
 * FragmentManager has saved its state, that Runnable reposts itself on the main-thread Handler
 * every 100 ms until the transaction can commit. A configuration change or re-creation from saved
 * state dismisses the dialog instead of restoring it.
 */
package com.raldarel.spider.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.raldarel.spider.R;

public abstract class BaseDialog extends Fragment {

    /**
     * Reuses the overlay if the activity already has one, so repeated shows share a single
     * container. bringToFront keeps it above views added to the content after it.
     */
    private static void ensureOverlayView(final Activity activity) {
        View overlay = activity.findViewById(R.id.overlay);
        if (overlay == null) {
            overlay = new FrameLayout(activity);
            overlay.setId(R.id.overlay);
            final ViewGroup layout = activity.findViewById(android.R.id.content);
            layout.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        overlay.bringToFront();
    }

    /**
     * Shared by all instances and bound to the main looper, so retries run on the UI thread
     * whatever thread first called show or dismiss.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void show(final FragmentActivity activity) {
        new Runnable() {

            @Override
            public void run() {
                final FragmentManager fm = activity.getSupportFragmentManager();
                // A finishing or destroyed activity will never allow the commit; stop retrying
                if (activity.isFinishing() || fm.isDestroyed())
                    return;
                // Transactions are not allowed after the state is saved; retry later
                if (fm.isStateSaved()) {
                    // Reposts this same anonymous Runnable, so the retry loop needs no field of
                    // its own and ends only when the commit happens or the activity goes away.
                    mainHandler.postDelayed(this, 100);
                    return;
                }

                ensureOverlayView(activity);
                fm.beginTransaction()
                        .add(R.id.overlay, BaseDialog.this)
                        .commit();
            }

        }.run();
    }

    public final void dismiss() {
        new Runnable() {
            @Override
            public void run() {
                // Null when the fragment is not attached, so dismissing a dialog that was never
                // shown does nothing.
                final FragmentManager fm = getFragmentManager();
                if (fm == null)
                    return;
                if (fm.isStateSaved()) {
                    mainHandler.postDelayed(this, 100);
                    return;
                }
                fm.beginTransaction().remove(BaseDialog.this).commit();
            }
        }.run();
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onDismissed() {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog is closed rather than laid out again, so a rotation removes it.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system re-created this fragment; it is removed at once
        // rather than shown again.
        if (savedInstanceState != null)
            dismiss();
    }
}
