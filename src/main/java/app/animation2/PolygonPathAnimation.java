/*
 * Moves views along a closed seven-point polygon outline that is centered horizontally and lifted
 * one item width above the container center. Each vertex is an item's top-left position, so half
 * an item width is taken off its x. The right-hand points mirror the left-hand ones about the
 * vertical center line. The measured path goes to buildAnimator twice: once for a 2100 ms forward
 * run and once with 500. Both runs play one after the other in a single AnimatorSet that carries
 * the caller's listener.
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

/**
 * 多边形
 */
public class PolygonPathAnimation extends AnimationStrategy {

    @Override
    public <T extends View> AnimationResult createAnimation(List<List<T>> views,
                                                            float itemWidth, float itemHeight,
                                                            float containerWidth, float containerHeight,
                                                            Animator.AnimatorListener listener) {

        Path path = new Path();

        float shortSide = Math.min(containerHeight, containerWidth);
        // Worked example: a 1000-pixel short side and a 100-pixel item width give rectangleHeight
        // 850, unitHeight 212.5 and halfHeight 425.
        float rectangleHeight = shortSide - 1.5f * itemWidth;
        float unitHeight = rectangleHeight / 4;
        float halfHeight = rectangleHeight / 2;
        // tan 60° is about 1.732, so the example gives distance = 212.5 + 425 * 1.732 ≈ 948.6.
        float distance = unitHeight + halfHeight * (float) Math.tan(Math.toRadians(60));

        /**
         * 形状向上偏移1个item宽度
         */
        PointF boxCenter = new PointF(containerWidth / 2.0f, containerHeight / 2.0f - 1.0f * itemWidth);
        PointF ptLeftTop = new PointF(boxCenter.x - unitHeight - itemWidth / 2.0f,
                boxCenter.y + distance / 2.0f - itemHeight / 2.0f);
        PointF ptRightTop = new PointF(containerWidth - ptLeftTop.x - itemWidth, ptLeftTop.y);

        PointF ptLeftMiddle = new PointF(boxCenter.x - halfHeight - itemWidth / 2.0f, ptLeftTop.y - unitHeight);
        PointF ptRightMiddle = new PointF(containerWidth - ptLeftMiddle.x - itemWidth, ptLeftMiddle.y);

        PointF ptTop = new PointF(boxCenter.x - itemWidth / 2.0f, ptLeftMiddle.y);
        // Mirrors ptLeftTop.y across boxCenter.y, so these two points end up distance - itemHeight
        // apart vertically.
        PointF ptBottom = new PointF(boxCenter.x - itemWidth / 2.0f, boxCenter.y * 2.0f - ptLeftTop.y);

        // The outline starts a third of rectangleHeight below ptTop on the same x, so close() adds
        // a last straight leg from ptTop back down to this point.
        PointF ptStart = new PointF(ptTop.x, ptTop.y + rectangleHeight / 3.0f);

        path.moveTo(ptStart.x, ptStart.y);
        path.lineTo(ptTop.x, ptTop.y);
        path.lineTo(ptLeftTop.x, ptLeftTop.y);
        path.lineTo(ptLeftMiddle.x, ptLeftMiddle.y);
        path.lineTo(ptBottom.x, ptBottom.y);
        path.lineTo(ptRightMiddle.x, ptRightMiddle.y);
        path.lineTo(ptRightTop.x, ptRightTop.y);
        path.lineTo(ptTop.x, ptTop.y);
        path.close();

        PathMeasure pathMeasure = new PathMeasure(path, true);

        ValueAnimator forwardAnimator = buildAnimator(views, pathMeasure);
        forwardAnimator.setDuration(2100);
        ValueAnimator backwardAnimator = buildAnimator(views, pathMeasure, 500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(forwardAnimator, backwardAnimator);
        animatorSet.addListener(listener);

        List<AnimatorSet> cycleAnimators = new ArrayList<>();
        cycleAnimators.add(animatorSet);
        return new AnimationResult(cycleAnimators);
    }


}
