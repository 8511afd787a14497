package anim;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves a view from one window point to another along a curve, e.g. a coin flying to the coin
 * counter.
 */
public class FlyAnimator {

    public enum Curve {
        /** Bulges upward: the midpoint is lifted by a third of the distance travelled. */
        CONVEX
    }

    public static ValueAnimator create(final View view, final float startX, final float startY,
                                       final float targetX, final float targetY, Curve curve) {
        final float lift = (float) Math.hypot(targetX - startX, targetY - startY) / 3f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            view.setX(startX + (targetX - startX) * t);
            // 4t(1-t) is 0 at both ends and 1 halfway.
            view.setY(startY + (targetY - startY) * t - lift * 4f * t * (1f - t));
        });
        return animator;
    }
}
