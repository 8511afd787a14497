package anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves a view from one point to another along a curve.
 */
public class FlyAnimator {

    public enum Curve {
        /** Bows upward, like a thrown coin. */
        CONVEX
    }

    public static Animator create(View view, float startX, float startY, float endX, float endY,
            Curve curve) {
        // Quadratic Bezier through a control point above the higher of the two ends.
        float controlX = (startX + endX) / 2f;
        float controlY = Math.min(startY, endY) - Math.abs(endX - startX) / 2f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            float u = 1f - t;
            view.setX(u * u * startX + 2 * u * t * controlX + t * t * endX);
            view.setY(u * u * startY + 2 * u * t * controlY + t * t * endY);
        });
        return animator;
    }
}
