/*
 * A frame layout used as a button: while pressed it holds a 1.05 scale, and on release it returns
 * to normal and restarts a pulse. Each pulse cycle waits startDelay, then scales 1 → 1.08 → 1 over
 * 500 ms. Enabling or disabling the group is passed on to its direct children.
 */
package com.raldarel.spider.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ButtonViewGroup extends FrameLayout {

    private static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * While this is null, startPulse returns at once and no pulse runs.
     */
    private Long startDelay = null;
    private Animator pulseAnimator = null;
    /**
     * cancel() also triggers onAnimationEnd, so this flag tells the end listener not to schedule
     * another cycle; the listener clears it again.
     */
    private boolean cancelRequested = false;

    public ButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void cancelPulse() {
        if (pulseAnimator == null) {
            return;
        }
        cancelRequested = true;
        pulseAnimator.cancel();
        pulseAnimator = null;
    }

    /**
     * Reuses one AnimatorSet until cancelPulse drops it. After each natural end, the listener
     * posts restart, so the next cycle begins on a later message-loop pass and waits startDelay
     * again.
     */
    private void startPulse() {
        if (startDelay == null) {
            return;
        }
        if (pulseAnimator == null) {
            Animator scaleX = ObjectAnimator.ofFloat(this, SCALE_X, 1f, 1.08f, 1f);
            Animator scaleY = ObjectAnimator.ofFloat(this, SCALE_Y, 1f, 1.08f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setStartDelay(startDelay);
            animatorSet.setDuration(500L);
            animatorSet.setInterpolator(INTERPOLATOR);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                private void restart() {
                    startPulse();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a cancellation from cancelPulse sets this flag, so a cancelled cycle
                    // ends here without being reposted.
                    if (cancelRequested) {
                        cancelRequested = false;
                        return;
                    }

                    post(this::restart);
                }
            });

            pulseAnimator = animatorSet;
        }

        pulseAnimator.start();
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Pressing stops the pulse and enlarges the group to 1.05. Releasing snaps the scale back
        // to 1 and, if startDelay is set, starts a new pulse cycle.
        if (pressed) {
            cancelPulse();
            setScaleX(1.05f);
            setScaleY(1.05f);
        } else {
            setScaleX(1f);
            setScaleY(1f);
            startPulse();
        }

        super.dispatchSetPressed(pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The loop covers only direct children; deeper descendants keep their own enabled state.
        super.setEnabled(enabled);

        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            child.setEnabled(enabled);
        }
    }

    public ButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
