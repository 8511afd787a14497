/*
 * A view that, while attached, shrinks itself to 0.8 scale every 2.5 seconds and lets two
 * low-stiffness, highly bouncy springs pull it back to normal size. Attaching builds the springs
 * and posts a runnable that reposts itself on the view's message queue. Detaching removes that
 * runnable, which ends the cycle.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class AutoScaleView extends View {

    /**
     * Each spring's final position is 1, the view's normal scale, so starting it after the jump to
     * 0.8 makes the property bounce back to full size.
     */
    private static SpringAnimation createSpringAnimation(View view, DynamicAnimation.ViewProperty property) {
        SpringAnimation animation = new SpringAnimation(view, property);
        SpringForce force = new SpringForce(1f);
        force.setStiffness(SpringForce.STIFFNESS_LOW);
        force.setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY);
        animation.setSpring(force);
        return animation;
    }

    private Runnable pulseRunnable;

    public AutoScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        SpringAnimation scaleXAnimation = createSpringAnimation(this, DynamicAnimation.SCALE_X);
        SpringAnimation scaleYAnimation = createSpringAnimation(this, DynamicAnimation.SCALE_Y);

        postDelayed(pulseRunnable = new Runnable() {
            @Override
            public void run() {
                // Reposting comes first, so the next pulse is already queued 2500 ms out before
                // this one starts its springs.
                postDelayed(this, 2500L);
                setScaleX(0.8f);
                setScaleY(0.8f);
                scaleXAnimation.start();
                scaleYAnimation.start();
            }
        }, 2500L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // This removal works because the runnable reposts the same instance held in pulseRunnable
        // rather than a new object.
        removeCallbacks(pulseRunnable);
    }

    public AutoScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
