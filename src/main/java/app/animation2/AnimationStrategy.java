package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.view.View;

import java.util.List;

/**
 * A win animation of groups of card views along a path. Up to 4 groups of 13 views share the path
 * evenly; the path animator runs them round it, the restore animator brings them back from where
 * the path animator leaves them to their layout positions.
 */
public abstract class AnimationStrategy {

    private final float[] position = new float[2];

    public abstract <T extends View> AnimationResult createAnimation(List<List<T>> viewList,
                                                                     float viewWidth,
                                                                     float viewHeight,
                                                                     float containerWidth,
                                                                     float containerHeight,
                                                                     Animator.AnimatorListener listener);

    /**
     * The point of the path for a view at progress, written into position. Group 1, index 0 sits
     * (13 + 1) / 52 ahead; one subtraction wraps the sum, which stays at or below 2.
     */
    private void computePosition(PathMeasure measure, float progress, int groupIndex, int indexInGroup) {
        float total = progress + (groupIndex * 13 + (indexInGroup + 1)) / 52f;
        total = total > 1 ? total - 1 : total;
        measure.getPosTan(total * measure.getLength(), position, null);
    }

    /**
     * No duration is set here; callers set it and any repeat count.
     */
    protected <T extends View> ValueAnimator createPathAnimator(final List<List<T>> viewList, final PathMeasure measure) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            for (int groupIndex = 0; groupIndex < viewList.size(); groupIndex++) {
                List<T> group = viewList.get(groupIndex);
                for (int indexInGroup = 0; indexInGroup < group.size(); indexInGroup++) {
                    computePosition(measure, fraction, groupIndex, indexInGroup);
                    View view = group.get(indexInGroup);
                    // Raised on every frame so the moving views draw above the rest.
                    view.bringToFront();
                    view.setTranslationX(position[0] - view.getLeft());
                    view.setTranslationY(position[1] - view.getTop());
                }
            }
        });
        return animator;
    }

    /**
     * From the path's end point (progress 1) back to the layout position, over duration ms.
     */
    protected <T extends View> ValueAnimator createRestoreAnimator(final List<List<T>> viewList, final PathMeasure measure, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(animation -> {
            float left = 1 - animation.getAnimatedFraction();
            for (int groupIndex = 0; groupIndex < viewList.size(); groupIndex++) {
                List<T> group = viewList.get(groupIndex);
                for (int indexInGroup = 0; indexInGroup < group.size(); indexInGroup++) {
                    computePosition(measure, 1f, groupIndex, indexInGroup);
                    View view = group.get(indexInGroup);
                    view.setTranslationX((position[0] - view.getLeft()) * left);
                    view.setTranslationY((position[1] - view.getTop()) * left);
                }
            }
        });
        return animator;
    }

    protected <T extends View> ValueAnimator buildAnimator(List<List<T>> viewList, PathMeasure measure) {
        return createPathAnimator(viewList, measure);
    }

    protected <T extends View> ValueAnimator buildAnimator(List<List<T>> viewList, PathMeasure measure, long duration) {
        return createRestoreAnimator(viewList, measure, duration);
    }

    /**
     * Puts every view back as laid out: no translation, rotation or scale, fully opaque.
     */
    protected <T extends View> void resetViews(List<List<T>> viewList) {
        for (List<T> group : viewList) {
            for (View view : group) {
                view.setRotation(0);
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setPivotX(view.getWidth() / 2);
                view.setPivotY(view.getHeight() / 2);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setAlpha(1);
                view.bringToFront();
            }
        }
    }

    /**
     * Resets the views when the animation ends or is cancelled (once: Android also ends a
     * cancelled animation).
     */
    protected <T extends View> Animator.AnimatorListener createResetListener(final List<List<T>> viewList) {
        return new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    resetViews(viewList);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetViews(viewList);
                canceled = true;
            }
        };
    }

    protected <T extends View> Animator.AnimatorListener buildListener(List<List<T>> viewList) {
        return createResetListener(viewList);
    }
}
