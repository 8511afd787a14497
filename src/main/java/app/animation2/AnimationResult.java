package app.animation2;

import android.animation.AnimatorSet;

import java.util.List;

/**
 * The animator sets one win animation is made of, started and ended together.
 */
public class AnimationResult {
    private final List<AnimatorSet> animatorSets;

    public AnimationResult(List<AnimatorSet> animatorSets) {
        this.animatorSets = animatorSets;
    }

    public void start() {
        for (AnimatorSet animatorSet : animatorSets) {
            animatorSet.start();
        }
    }

    /**
     * end() jumps each set to its final values; a later start does nothing.
     */
    public void end() {
        for (AnimatorSet animatorSet : animatorSets) {
            animatorSet.end();
        }
        animatorSets.clear();
    }
}
