/*
 * Moves the input views around a closed four-corner path centred in the container. createAnimation
 * derives the corners from the container and item sizes, then plays the animator from
 * createPathAnimator for 2100 ms followed by the one from createMoveAnimator with argument 500.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class TriangleLoopAnimation extends BaseAnimation {

    private float[] point = new float[2];

    @Override
    public AnimatorSetHolder createAnimation(List imageViewGroupList
            , float iconSize
            , float itemHeight
            , float containerWidth
            , float containerHeight
            , Animator.AnimatorListener l) {

        Path connectPath = new Path();
        // The corners are set by the smaller container side minus 2.5 icons. Example: 1080 × 1920
        // with iconSize and itemHeight 100 gives diff 830, top-left corner (75, 495) and opposite
        // corner (905, 1325).
        float diff = Math.min(containerHeight, containerWidth) - iconSize * 2.5f;

        float triangleSize = diff / 2;
        float disToCorner = (iconSize / 2);

        float centerX = containerWidth / 2f;
        float centerY = (containerHeight / 2f) + (iconSize / 2.0f);

        PointF leftUpTopoint = new PointF(
                (centerX - (triangleSize) - disToCorner)
                ,(centerY - (triangleSize) - (itemHeight / 2.0f) - disToCorner));

        // The other corners mirror the top-left one across both centre lines, subtracting the item
        // size so that the views' boxes, not their corner points, stay symmetric.
        PointF rightUpTopoint = new PointF(containerWidth - leftUpTopoint.x - iconSize, leftUpTopoint.y);
        PointF leftBottomPoint = new PointF(leftUpTopoint.x
                , containerHeight - leftUpTopoint.y - itemHeight);

        PointF rightBottomPoint = new PointF(rightUpTopoint.x
                ,leftBottomPoint.y);

        connectPath.moveTo(leftBottomPoint.x, leftBottomPoint.y);

        connectPath.lineTo(leftUpTopoint.x, leftUpTopoint.y);
        connectPath.lineTo(rightUpTopoint.x, rightUpTopoint.y);
        connectPath.lineTo(rightBottomPoint.x, rightBottomPoint.y);

        connectPath.close();


        // forceClosed makes the measured length include the closing edge back to the bottom-left
        // corner.
        PathMeasure pathMeasure = new PathMeasure(connectPath, true);

        ValueAnimator inAnimator = createPathAnimator(imageViewGroupList, pathMeasure);

        inAnimator.setDuration(700 * 3);

        AnimatorSet set = new AnimatorSet();
        ValueAnimator moveAnimator = createMoveAnimator(imageViewGroupList, pathMeasure, 500);
        set.playSequentially(inAnimator, moveAnimator);
        set.addListener(l);

        List list = new ArrayList();
        list.add(set);

        return new AnimatorSetHolder(list);
    }
}
