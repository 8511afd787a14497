/*
 * Builds an animator that slides a view into its current position from just outside the given edge
 * of its root view. The end value is the view's current x or y, so it must be built after layout.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

public class SlideAnimator
{
    public static Animator createSlide(@NonNull View target, @NonNull Side direction)
    {
        int rootWidth = target.getRootView().getWidth();
        int rootHeight = target.getRootView().getHeight();
        int viewWidth = target.getWidth();
        int viewHeight = target.getHeight();
        float x = target.getX();
        float y = target.getY();

        switch (direction) {
            case TOP:
                // Starting at minus the view's height puts its bottom edge at y 0, just above the
                // top edge.
                return ObjectAnimator.ofFloat(target, "y", -viewHeight, y);
            case BOTTOM:
                // Starting at the root height puts the view's top edge at the root's bottom.
                return ObjectAnimator.ofFloat(target, "y", rootHeight, y);
            case LEFT:
                return ObjectAnimator.ofFloat(target, "x", -viewWidth, x);
            case RIGHT:
                return ObjectAnimator.ofFloat(target, "x", rootWidth, x);
        }

        throw new IllegalArgumentException("unknown direction: " + direction);
    }


    public enum Side
    {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }
}
