/*
 * A view that keeps fading its own alpha in and out for as long as it is attached to a window.
 * Attaching builds and starts the animator, and detaching cancels it and drops the reference, so
 * each attach gets a fresh one.
 */
package com.raldarel.spider.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class AutoFadeView extends View {

    private ObjectAnimator fadeAnimator;

    public AutoFadeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        fadeAnimator = ObjectAnimator.ofFloat(this, ALPHA, 0f, 1f);
        // REVERSE with INFINITE repeats plays 0→1, then 1→0, and so on, so one full fade in and
        // out takes 2 × 500 = 1000 ms.
        fadeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        fadeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        fadeAnimator.setDuration(500L);
        fadeAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        fadeAnimator.cancel();
        fadeAnimator = null;
    }
}
