/*
 * Creates single-property ObjectAnimators that slide a view in from beyond one edge of its root
 * view, or out past one. Sizes and positions are read when the animator is created, so the view
 * and root should already be laid out; with zero sizes the off-screen coordinates collapse to 0.
 * Values are x or y in the parent's coordinates, so they lie just off-screen when the parent sits
 * at the root's origin.
 */
package com.raldarel.spider.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 从屏幕外进入，退出到屏幕外的动画效果
 */
public class EnterExitAnimator {

    public enum Direction {
        TOP, BOTTOM, LEFT, RIGHT
    }

    public static Animator createEnter(@NonNull View view, @NonNull Direction direction) {
        View rootView = view.getRootView();
        int sw = rootView.getWidth();
        int sh = rootView.getHeight();
        int w = view.getWidth();
        int h = view.getHeight();
        float x = view.getX();
        float y = view.getY();

        // Enter goes from off the edge to the current position. TOP starts at -h, so the view's
        // bottom touches the top edge, and BOTTOM starts at the root height. For example, a 100 px
        // tall view at y=400 entering from TOP moves from -100 to 400.
        switch (direction) {
            case TOP:
                return ObjectAnimator.ofFloat(view, "y", -h, y);
            case BOTTOM:
                return ObjectAnimator.ofFloat(view, "y", sh, y);
            case LEFT:
                return ObjectAnimator.ofFloat(view, "x", -w, x);
            case RIGHT:
                return ObjectAnimator.ofFloat(view, "x", sw, x);
        }

        // This is reached only by an enum value not handled above. A null direction throws
        // NullPointerException at the switch instead.
        throw new IllegalArgumentException("unknown direction: " + direction);
    }

    public static Animator createExit(@NonNull View view, @NonNull Direction direction) {
        View rootView = view.getRootView();
        int sw = rootView.getWidth();
        int sh = rootView.getHeight();
        int w = view.getWidth();
        int h = view.getHeight();

        // Exit gives only an end value, so ObjectAnimator takes the view's current x or y as the
        // start when it runs.
        switch (direction) {
            case TOP:
                return ObjectAnimator.ofFloat(view, "y", -h);
            case BOTTOM:
                return ObjectAnimator.ofFloat(view, "y", sh);
            case LEFT:
                return ObjectAnimator.ofFloat(view, "x", -w);
            case RIGHT:
                return ObjectAnimator.ofFloat(view, "x", sw);
        }

        throw new IllegalArgumentException("unknown direction: " + direction);
    }
    private EnterExitAnimator(){}
}
