/*
 * Moves views around a closed four-corner outline whose corners are the extreme top-left positions
 * that still keep an item inside the container. computeVertices returns the corners in drawing
 * order, and createAnimation joins them with straight lines. The measured path is handed to
 * buildAnimator for a 2100 ms forward run and for a second run built with 500. The two runs play
 * sequentially in one AnimatorSet carrying the caller's listener.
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

public class RhombusPathAnimation extends AnimationStrategy {

    @Override
    public <T extends View> AnimationResult createAnimation(List<List<T>> views,
                                                            float itemWidth, float itemHeight,
                                                            float containerWidth, float containerHeight,
                                                            Animator.AnimatorListener listener) {

        Path path = new Path();

        PointF[] vertices = computeVertices(itemWidth, itemHeight, containerWidth, containerHeight);

        path.moveTo(vertices[0].x, vertices[0].y);
        for (int i = 1; i < vertices.length; i++) {
            path.lineTo(vertices[i].x, vertices[i].y);
        }

        // The path is never closed explicitly; forceClosed true makes the measured length include
        // the leg from the last vertex back to the first.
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


    private PointF[] computeVertices(float itemWidth, float itemHeight,
                                     float containerWidth, float containerHeight) {

        //横屏为false, 竖屏为true
        boolean verticalScreen = containerHeight > containerWidth;
        // Both branches reduce to the same points. In either orientation ptLeft works out to (0,
        // 0), because half the outline size plus half an item cancels the container center on each
        // axis.
        if (verticalScreen) {//竖屏
            //菱形的宽、高，原点为矩形中心点
            float rhombusWidth = containerHeight - itemHeight;
            float rhombusHeight = containerWidth - itemWidth;

            PointF boxCenter = new PointF(containerWidth / 2.0f, containerHeight / 2.0f);
            PointF[] vertices = new PointF[4];
            // Worked example, 1080 x 1920 container and 120 x 160 item: rhombusWidth 1760,
            // rhombusHeight 960, center (540, 960). So ptLeft = (540 - 480 - 60, 960 - 880 - 80) =
            // (0, 0).
            PointF ptLeft = new PointF(boxCenter.x - rhombusHeight / 2.0f - itemWidth / 2.0f,
                    boxCenter.y - rhombusWidth / 2.0f - itemHeight / 2.0f);
            PointF ptTop = new PointF(ptLeft.x, boxCenter.y * 2.0f - ptLeft.y - itemHeight);
            PointF ptRight = new PointF(boxCenter.x * 2.0f - ptLeft.x - itemWidth, ptLeft.y);
            // Continuing the example, ptTop = (0, 1760), ptRight = (960, 0) and ptBottom = (960,
            // 1760), the bottom-right spot where the item still fits.
            PointF ptBottom = new PointF(ptRight.x, ptTop.y);

            // Drawing order runs down the left edge, across the bottom, then up the right edge;
            // the closing leg runs back along the top.
            vertices[0] = ptLeft;
            vertices[1] = ptTop;
            vertices[2] = ptBottom;
            vertices[3] = ptRight;
            return vertices;
        } else {//横屏
            //菱形的宽、高，原点为矩形中心点
            float rhombusWidth = containerWidth - itemWidth;
            float rhombusHeight = containerHeight - itemHeight;

            PointF boxCenter = new PointF(containerWidth / 2.0f, containerHeight / 2.0f);
            PointF[] vertices = new PointF[4];
            PointF ptLeft = new PointF(boxCenter.x - rhombusWidth / 2.0f - itemWidth / 2.0f,
                    boxCenter.y - rhombusHeight / 2.0f - itemHeight / 2.0f);
            PointF ptTop = new PointF(ptLeft.x, boxCenter.y * 2.0f - ptLeft.y - itemHeight);
            PointF ptRight = new PointF(boxCenter.x * 2.0f - ptLeft.x - itemWidth, ptLeft.y);
            PointF ptBottom = new PointF(ptRight.x, ptTop.y);

            vertices[0] = ptLeft;
            vertices[1] = ptTop;
            vertices[2] = ptBottom;
            vertices[3] = ptRight;
            return vertices;
        }
    }


}
