package anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slide-in animators for views that enter from a side of their parent.
 */
public class AnimUtils {

    public enum SlideDirection {
        LEFT, RIGHT
    }

    /**
     * Moves the view from just outside its parent's left (LEFT) or right (RIGHT) edge to its
     * place. The view must be laid out; no duration is set.
     */
    public static Animator createAnimator(View view, SlideDirection direction) {
        float from = direction == SlideDirection.LEFT
                ? -view.getRight()
                : ((View) view.getParent()).getWidth() - view.getLeft();
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, 0f);
    }
}
