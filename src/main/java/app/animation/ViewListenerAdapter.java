package app.animation;

import android.animation.Animator;
import android.view.View;

/**
 * An animator listener that does nothing by default and keeps the card view it animates, for
 * the overrides to use.
 */
public class ViewListenerAdapter implements Animator.AnimatorListener {
    protected final View mView;

    public ViewListenerAdapter(View view) {
        mView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
