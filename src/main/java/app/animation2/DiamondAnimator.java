/*
 * Builds one AnimatorSet that moves the views along a closed path centred in the container for
 * 2100 ms and then runs the 500 ms animator from createRestoreAnimator on the same measure, with
 * the caller's listener attached to the set.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DiamondAnimator extends AnimationStrategy {

    @Override
    public <T extends View> AnimationResult createAnimation(List<List<T>> viewList,
                                                            float viewWidth,
                                                            float viewHeight,
                                                            float containerWidth,
                                                            float containerHeight,
                                                            Animator.AnimatorListener listener) {

        Path path = new Path();
        // Half-extent of the path. With a 1000 by 800 container and 100-wide views it is (800 -
        // 250) / 2 = 275.
        float size = (Math.min(containerHeight, containerWidth) - viewWidth * 2.5F) / 2;

        PointF center = new PointF(containerWidth / 2, containerHeight / 2 + viewWidth * 0.5F);
        float halfViewWidth = viewWidth / 2;

        PointF left = new PointF(center.x - size - halfViewWidth, center.y - size - viewHeight / 2 - halfViewWidth); // Top left
        // Mirrors the top-left point across the vertical centre line. Subtracting viewWidth
        // mirrors the view's right edge, because every point is a view's top-left corner.
        PointF right = new PointF(containerWidth - left.x - viewWidth, left.y); // Top right
        PointF bottom = new PointF(left.x, containerHeight - left.y - viewHeight); // Bottom left
        // The four points share x and y pairwise, so the path is an axis-aligned rectangle traced
        // bottom-left, top-left, top-right, bottom-right.
        PointF top = new PointF(right.x, bottom.y); // Bottom right

        path.moveTo(bottom.x, bottom.y);
        path.lineTo(left.x, left.y);
        path.lineTo(right.x, right.y);
        path.lineTo(top.x, top.y);
        path.close();

        // forceClosed is true, so the measured length includes the edge back to the start.
        PathMeasure measure = new PathMeasure(path, true);

        ValueAnimator animator = createPathAnimator(viewList, measure);
        animator.setDuration(2100);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator, createRestoreAnimator(viewList, measure, 500));
        animatorSet.addListener(listener);

        List<AnimatorSet> animatorSets = new ArrayList<>();
        animatorSets.add(animatorSet);
        return new AnimationResult(animatorSets);
    }
}
