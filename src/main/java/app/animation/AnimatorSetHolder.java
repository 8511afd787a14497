package app.animation;

import android.animation.AnimatorSet;

import java.util.List;

public class AnimatorSetHolder {
    private List<AnimatorSet> animatorSets;

    public AnimatorSetHolder(List<AnimatorSet> animatorSets) {
        this.animatorSets = animatorSets;
    }

    /**
     * end() jumps each set to its final values. After the clear, startAll does nothing.
     */
    public void endAll() {
        for (AnimatorSet animator : animatorSets) {
            animator.end();
        }
        animatorSets.clear();
    }

    public void startAll() {
        for (AnimatorSet animator : animatorSets) {
            animator.start();
        }
    }
}
