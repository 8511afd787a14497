/*
 * Plays a Lottie animation that was loaded earlier from assets into a static slot, then dismisses
 * itself when playback ends. If nothing has been loaded yet, onCreate dismisses at once. The
 * hosting context must implement Callback2, which is told when the dialog's window is detached.
 */
package com.raldarel.spider.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.RenderMode;
import com.raldarel.spider.databinding.DialogSettlementAnimBinding;
import com.raldarel.spider.view.BindingDialog;

import java.util.concurrent.atomic.AtomicReference;

public class SettlementDialog extends BindingDialog<DialogSettlementAnimBinding> {
    private Callback2 callback;

    public interface Callback2 {
        void onHostDetached();
    }

    /**
     * Throws a RuntimeException unless the context implements Callback2, so callback is never null
     * once construction succeeds.
     */
    public SettlementDialog(Context context) {
        super(context);
        if (context instanceof Callback2)
            callback = (Callback2) context;
        else
            throw new RuntimeException("context must implement callback");
    }


    /**
     * Written by the loader's result callback and read in onCreate, possibly on different threads;
     * AtomicReference makes the stored value visible to the reader. It stays null until a load
     * finishes.
     */
    private static final AtomicReference<LottieComposition> pendingComposition = new AtomicReference<>();

    /**
     * Loading is asynchronous, so a dialog created before it finishes finds the slot empty and
     * closes. Each completed load replaces the stored composition.
     */
    static public void preloadAnimation(@NonNull Context context) {
        LottieComposition.Factory.fromAssetFileName(context, "anim/settlement/data.json", pendingComposition::set);
    }

    public static SettlementDialog newInstance(Context context) {
        return new SettlementDialog(context);
    }

    @Override
    protected DialogSettlementAnimBinding inflateBinding() {
        return DialogSettlementAnimBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LottieComposition composition = pendingComposition.get();
        // Nothing to play until the animation has been preloaded
        if (composition == null) {
            dismiss();
            return;
        }
        binding.animationView.setRenderMode(RenderMode.HARDWARE);
        binding.animationView.setComposition(composition);
        // Images referenced by the composition are looked up in this assets folder.
        binding.animationView.setImageAssetsFolder("anim/settlement/images");
        binding.animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Closes as soon as one playback finishes.
                dismiss();
            }
        });
        binding.animationView.playAnimation();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        callback.onHostDetached();
    }


}
