/*
 * Moves grouped views along a path and back home. Subclasses build a path and may call
 * createPathAnimator, which on every frame puts each view at its own slot along the path. They may
 * then call createMoveAnimator, which blends each view from its end-of-path slot back to its
 * layout position. Both write translationX/Y as the path point minus the view's left/top.
 * resetViews returns every view to an unrotated, unscaled, opaque, untranslated state, and the
 * listener from createEndListener runs it when an animation ends or is cancelled.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;

import java.util.List;

public abstract class BaseAnimation {

    /**
     * Builds the whole animation for the grouped views inside a container of the given size and
     * hands it back in a holder for the caller to start.
     */
    abstract public AnimatorSetHolder createAnimation(List<List<View>> viewLists, float margin, float viewSize, float containerWidth, float containerHeight, Animator.AnimatorListener animatorListener);
    /**
     * Scratch buffer that computePosition fills with a path point's x,y and computeViewOffset then
     * reads, so those two calls must stay back to back.
     */
    private float[] position = new float[2];
    private void computePosition(PathMeasure measure, float progress, int groupIndex, int indexInGroup) {
        // Each view is offset by (groupIndex*13 + indexInGroup + 1)/52 of the path, so four groups
        // of thirteen fill 52 evenly spaced slots; group 1, index 2 gives 16/52.
        float totalProgress = progress + (groupIndex * 13 + (indexInGroup + 1)) / 52f;
        // Wraps past the end once: progress 1 with offset 16/52 becomes 16/52.
        totalProgress = totalProgress > 1 ? totalProgress - 1 : totalProgress;
        measure.getPosTan(totalProgress * measure.getLength(), position, null);
    }

    private PointF computeViewOffset(View view, PathMeasure pathMeasure, float animatedValue, int groupIndex, int indexInGroup) {
        // Progress 1 wraps to the bare slot offset, the same point where createPathAnimator leaves
        // the view at fraction 1, so the return starts without a jump.
        computePosition(pathMeasure, 1f, groupIndex, indexInGroup);

        // leftFactor falls from 1 to 0, so the translation shrinks linearly to zero and the view
        // ends at its layout position.
        float leftFactor = 1 - animatedValue;
        float dx = (position[0] - view.getLeft()) * leftFactor;
        float dy = (position[1] - view.getTop()) * leftFactor;
        return new PointF(dx, dy);
    }

    protected ValueAnimator createPathAnimator(final List<List<View>> viewLists, final PathMeasure pathMeasure) {
        // Slots follow getAnimatedFraction, which runs 0 to 1 over each iteration, so the keyframe
        // values do not change where views sit.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f, 0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] position = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = animation.getAnimatedFraction();

                for (int groupIndex = 0;groupIndex < viewLists.size();groupIndex++) {
                    List<View> viewList = viewLists.get(groupIndex);

                    for (int indexInGroup = 0;indexInGroup < viewList.size();indexInGroup ++) {
                        // Same slot offset and single wrap as computePosition, so fraction 1 lands
                        // each view on its bare offset.
                        float progress = animatedValue + (groupIndex * 13 + (indexInGroup + 1)) / 52f;
                        progress = progress > 1 ? progress - 1 : progress;
                        pathMeasure.getPosTan(progress * pathMeasure.getLength(), position, null);

                        View view = viewList.get(indexInGroup);
                        // Raising views in loop order draws later groups and indices on top.
                        view.bringToFront();
                        // Subtracting the layout left/top puts the view's top-left corner on the
                        // path point.
                        view.setTranslationX(position[0] - view.getLeft());
                        view.setTranslationY(position[1] - view.getTop());
                    }
                }
            }
        });
        return animator;
    }

    public  ValueAnimator createMoveAnimator(final List<List<View>> viewLists, final PathMeasure pathMeasure, long duration){
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = animation.getAnimatedFraction();

                for (int groupIndex = 0;groupIndex < viewLists.size();groupIndex++) {
                    List<View> viewList = viewLists.get(groupIndex);

                    for (int indexInGroup = 0;indexInGroup < viewList.size();indexInGroup ++) {

                        View view = viewList.get(indexInGroup);

                        // At fraction 0 the view sits on its slot; at fraction 1 the offset is
                        // zero.
                        PointF offset = computeViewOffset(view, pathMeasure, animatedValue, groupIndex, indexInGroup);

                        view.setTranslationX(offset.x);
                        view.setTranslationY(offset.y);

                    }
                }
            }
        });
        return animator;
    }

    protected void resetViews(List<List<View>> viewLists){
        // 重置位置
        for (List<View> viewList : viewLists) {
            for (View view : viewList) {
                view.setRotation(0);
                view.setTranslationY(0);
                view.setTranslationX(0);
                // Pivot goes back to the centre (integer halves) so later rotation or scale turns
                // about the middle; bringToFront restores stacking in list order.
                view.setPivotX(view.getWidth()/2);
                view.setPivotY(view.getHeight()/2);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setAlpha(1);
                view.bringToFront();
            }
        }
    }

    /**
     *  动画结束监听
     */
    protected Animator.AnimatorListener createEndListener(List<List<View>> viewLists){
        return  new Animator.AnimatorListener() {
            private boolean isCanceled = false; // 标记是否被取消

            @Override
            public void onAnimationStart(Animator animation) {
                // 动画开始时无需操作
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isCanceled) { // 只有未被取消时才执行重置
                    resetViews(viewLists);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetViews(viewLists);
                // Set after the reset; the onAnimationEnd that Android delivers after a cancel
                // then skips a second reset.
                isCanceled = true; // 设置取消标记
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // 动画重复时无需操作
            }
        };
    }

}
