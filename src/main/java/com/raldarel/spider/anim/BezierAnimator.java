/*
 * Moves a view from (x1, y1) to (x4, y4) along a quadratic Bézier curve. It runs separate x and y
 * ObjectAnimators together, and each uses an evaluator that blends the start, one shared control
 * coordinate and the end. The control point is a corner of the box spanned by the two endpoints,
 * chosen from the direction of travel and the Type.
 */
package com.raldarel.spider.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

public class BezierAnimator {
    public enum Type {
        CONVEX, CONCAVE
    }

    public static Animator create(View view, float x1, float y1, float x4, float y4, Type type) {
        float controlX, controlY;

        // If y grows (down the screen), or x and y both stay put, CONVEX takes corner (x4, y1) and
        // CONCAVE takes (x1, y4); otherwise the two swap. For example, going from (0,0) to
        // (200,300), CONVEX bends through control (200,0).
        if(x4 - x1 >= 0 && y4 - y1 >= 0 || x4 - x1 < 0 && y4 - y1 > 0) {
           controlX = Type.CONVEX.equals(type) ? x4 : x1;
           controlY = Type.CONVEX.equals(type) ? y1 : y4;
        }else {
            controlX = Type.CONVEX.equals(type) ? x1 : x4;
            controlY = Type.CONVEX.equals(type) ? y4 : y1;
        }

        //距离太短，修正controlX
        if(Math.abs(x4 - x1) < 100) {
            // The control x is always x1 or x4, so a short horizontal move would give an almost
            // straight x path. Shifting it 300 px left bows the curve.
            controlX = controlX - 300;
        }

        ValueAnimator animatorX = ObjectAnimator.ofFloat(view, "x", x1, x4);
        animatorX.setEvaluator(new BezierEvaluator(controlX));//控制点的x

        ValueAnimator animatorY = ObjectAnimator.ofFloat(view, "y", y1, y4);
        animatorY.setEvaluator(new BezierEvaluator(controlY));


        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);

        return set;
    }

    private static class BezierEvaluator implements TypeEvaluator<Float> {
        private final float control;

        @Override
        public Float evaluate(float t, Float p0, Float p4) {
            // Blending p0→control and control→p4 by t, and then blending those two results, gives
            // (1-t)²p0 + 2t(1-t)control + t²p4. With p0=0, control=200, p4=200 and t=0.5, p1=100
            // and p3=200, so the result is 150.
            float p1 = lerp(t, p0, control);
            float p3 = lerp(t, control, p4);
            return lerp(t, p1, p3);
        }
        private float lerp(float t, float start, float end) {
            return start + (end - start) * t;
        }

        private BezierEvaluator(float control) {
            this.control = control;
        }
    }

    private BezierAnimator(){}
}
