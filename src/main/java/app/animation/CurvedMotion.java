/*
 * Moves a view from a start point to an end point along a quadratic Bezier curve. Separate
 * animators drive x and y, and each one's evaluator bends its coordinate toward one control value.
 * The control point is a corner of the box spanned by start and end, chosen from the direction of
 * travel and the requested curvature. Duration and start are left to the caller.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.view.View;

public class CurvedMotion
{
    public static Animator animateCurved(View target,
                                         float startX, float startY,
                                         float endX, float endY,
                                         Curvature curvature)
    {
        float dx = endX - startX;
        float dy = endY - startY;

        float cpx;
        float cpy;
        // Example: CONVEX from (0,0) to (200,100) gives dx and dy >= 0, so the control point is
        // (200,0), taking the end's x and the start's y.
        if ((dx >= 0 && dy >= 0) || (dx < 0 && dy > 0)) {
            cpx = Curvature.CONVEX.equals(curvature) ? endX : startX;
            cpy = Curvature.CONVEX.equals(curvature) ? startY : endY;
        }
        else {
            cpx = Curvature.CONVEX.equals(curvature) ? startX : endX;
            cpy = Curvature.CONVEX.equals(curvature) ? endY : startY;
        }

        // For nearly vertical moves, where |dx| is under 100, the control x shifts 300 units left
        // so the path still bows sideways.
        if (Math.abs(dx) < 100) {
            cpx -= 300;
        }

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(target, "x", startX, endX);
        xAnimator.setEvaluator(new ArcEvaluator(cpx));

        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(target, "y", startY, endY);
        yAnimator.setEvaluator(new ArcEvaluator(cpy));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator);

        return animatorSet;
    }

    public enum Curvature
    {
        CONVEX,
        CONCAVE
    }

    private static class ArcEvaluator
            implements TypeEvaluator<Float>
    {

        private final float control;

        private ArcEvaluator(float control)
        {
            this.control = control;
        }

        private float lerp(float t, float v0, float v1)
        {
            return v0 + t * (v1 - v0);
        }

        @Override
        public Float evaluate(float t, Float startValue, Float endValue)
        {
            // The two nested lerps equal (1-t)^2*start + 2t(1-t)*control + t^2*end, where t is the
            // fraction after interpolation.
            return lerp(t, lerp(t, startValue, control), lerp(t, control, endValue));
        }
    }
}
