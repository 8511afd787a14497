/*
 * Shows a full-screen Lottie animation from a composition that preload stores in a static shared
 * reference, then dismisses itself when the animation ends. preload must have run and its async
 * callback must have stored the composition before onCreate; otherwise the dialog dismisses at
 * once without playing. Every window detach, after the animation or after that early dismiss,
 * reports to the host context through Callback.
 */
package com.raldarel.spider.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.RenderMode;
import com.raldarel.spider.R;
import com.raldarel.spider.view.BaseFullScreenDialog;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public class SettlementAnimDialog extends BaseFullScreenDialog {

    private static final String ANIMATION = "anim/settlement/data.json";
    private static final String IMAGE_ASSETS_FOLDER = "anim/settlement/images";
    private LottieAnimationView animView;
    /**
     * Shared by all instances: preload fills it asynchronously and onCreate only reads it, so one
     * load serves every later dialog.
     */
    private static final AtomicReference<LottieComposition> REF_COMP = new AtomicReference<>();
    private Callback callback;

    public SettlementAnimDialog(@NonNull @NotNull Context context) {
        super(context);
        // The constructor requires the context to implement Callback and throws otherwise, so
        // onDetachedFromWindow can call it without a null check.
        if(context instanceof  Callback){
            callback = (Callback)context;
        }else{
            throw new RuntimeException("context must implement callback");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settlement_anim);
        LottieComposition comp = REF_COMP.get();
        // The composition is still null if preload was never called or its load has not finished,
        // so the dialog closes instead of showing an empty view.
        if(comp == null){
            dismiss();
            return;
        }
        animView = findViewById(R.id.animation_view);
        animView.setRenderMode(RenderMode.HARDWARE);
        animView.setComposition(comp);
        // The composition's images are resolved from this assets folder, next to the animation
        // JSON.
        animView.setImageAssetsFolder(IMAGE_ASSETS_FOLDER);
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
        animView.playAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This runs on every detach, including the immediate dismiss when no composition was
        // loaded, so the host hears it either way.
        callback.onSettlementAnimEnd();
    }

    public static SettlementAnimDialog create(Context context){
        return new SettlementAnimDialog(context);
    }

    public static void preload(Context context){
        LottieComposition.Factory.fromAssetFileName(context, ANIMATION, REF_COMP::set);
    }

    public interface Callback{
        void onSettlementAnimEnd();
    }

}
