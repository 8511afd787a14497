/*
 * Shows a loading dialog that cannot be cancelled, in which four suit layouts spin in a looping
 * animation. One animator runs from 0 to 86 over about 1433 ms and repeats forever. Its update
 * callback turns the value into rotations: diamond and spade make one full turn in opposite
 * directions over 0–70, heart and club over 3–74, and then all four hold until the loop restarts.
 * The animator starts in onCreate, starts again on attach if it is not running, and is cancelled
 * on detach.
 */
package com.raldarel.spider.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.raldarel.spider.R;

public class LoadingDialog extends Dialog {
    private LinearLayout diamondLayout;
    private LinearLayout clubLayout;
    private LinearLayout heartLayout;
    private LinearLayout spadeLayout;
    private ValueAnimator spinAnimator;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingAnimDialogStyle);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_anim);

        diamondLayout = (LinearLayout) findViewById(R.id.ll_diamond);
        clubLayout = (LinearLayout) findViewById(R.id.ll_club);
        heartLayout = (LinearLayout) findViewById(R.id.ll_heart);
        spadeLayout = (LinearLayout) findViewById(R.id.ll_spade);

        // Starting angles in degrees: heart and club sit at ±16, diamond and spade at ±48.
        final float buffer = 16f;
        final float bufferMax = 48f;
        final float duration = 1433.3333f;

        spinAnimator = ValueAnimator.ofFloat(0f, 86f);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                if (value <= 70f) {
                    // At value 35 this gives 180, so the diamond is at 228 degrees and the spade
                    // at -228.
                    float rotation = value / 70f * 360f;
                    diamondLayout.setRotation(bufferMax + rotation);
                    spadeLayout.setRotation(-bufferMax - rotation);
                } else {
                    // Held at one full turn plus the starting angle, which looks the same as the
                    // starting angle, so the restart at 0 shows no jump.
                    diamondLayout.setRotation(360f + bufferMax);
                    spadeLayout.setRotation(-(360f) - bufferMax);
                }

                if (value <= 3f) {
                    heartLayout.setRotation(-buffer);
                    clubLayout.setRotation(buffer);
                } else if (value <= 74f) {
                    // Shifted by 3, so this pair starts later and finishes at 74; at 38.5 it is
                    // halfway, at 180 degrees.
                    float rotation = (value - 3f) / 71f * 360f;
                    heartLayout.setRotation(-(buffer) - rotation);
                    clubLayout.setRotation(buffer + rotation);
                } else {
                    heartLayout.setRotation(-(360f) - buffer);
                    clubLayout.setRotation((360f) + buffer);
                }
            }
        });
        spinAnimator.setDuration((long) duration);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
        spinAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted check keeps a dialog that is already spinning from restarting at 0; after
        // a detach has cancelled the animator, reattaching starts it again.
        if (spinAnimator != null && !spinAnimator.isStarted()) {
            spinAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
    }
}
