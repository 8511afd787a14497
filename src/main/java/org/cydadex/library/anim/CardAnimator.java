/*
 * Holds the animator sets of one card animation and starts or ends them together.
 */
package org.cydadex.library.anim;

import android.animation.AnimatorSet;

import java.util.List;

public class CardAnimator {
    private List<AnimatorSet> mAnimatorSetList;

    public CardAnimator(List<AnimatorSet> animatorSetList) {
        mAnimatorSetList = animatorSetList;
    }

    /**
     * Ends rather than cancels each set, which jumps it to its final values, then empties the list
     * so a later start does nothing.
     */
    public void cancel() {
        for (AnimatorSet animatorSet : mAnimatorSetList) {
            animatorSet.end();
        }
        mAnimatorSetList.clear();
    }

    public void start() {
        for (AnimatorSet animatorSet : mAnimatorSetList) {
            animatorSet.start();
        }
    }
}
