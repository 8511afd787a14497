/*
 * Holds one list of animators and starts or ends all of them together.
 */
package app.animation;

import android.animation.Animator;

import java.util.List;

public class AnimatorSetHolder {
    private List<? extends Animator> animatorSets;

    public AnimatorSetHolder(List<? extends Animator> animatorSets) {
        this.animatorSets = animatorSets;
    }

    public void endAll() {
        for (Animator animator : animatorSets) {
            animator.end();
        }
        // Emptying the list makes any later startAll or endAll do nothing.
        animatorSets.clear();
    }

    public void startAll() {
        for (Animator animator : animatorSets) {
            animator.start();
        }
    }
}
