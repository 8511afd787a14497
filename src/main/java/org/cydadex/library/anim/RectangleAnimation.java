/*
 * Moves every card around a closed rectangle whose corners are card positions touching the screen
 * edges, then plays the base class reset animator. getFourEndPointArray computes the corners, and
 * genAnimation threads a path through them in order for the base class path animator.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RectangleAnimation extends BaseCardsAnimation {


    /**
     * 获取所需的四个路径坐标(x1, y1) -> (x2, y2)
     */
    private PointF[] getFourEndPointArray(float cardViewWidth, float cardViewHeight, float screenWidth, float screenHeight) {
        // direction is true in portrait; disX and disY are the free room along the long and short
        // side. The first corner works out to (0, 0) either way: a 1080 x 1920 portrait screen
        // with a 200 x 300 card gives disY = 880 and x = 540 - 440 - 100 = 0.
        boolean direction = screenHeight > screenWidth;
        float disX = (direction ? screenHeight : screenWidth) - (direction ? cardViewHeight : cardViewWidth);
        float disY = (direction ? screenWidth : screenHeight) - (direction ? cardViewWidth : cardViewHeight);

        PointF screenCenter = new PointF(screenWidth / 2, screenHeight / 2);
        PointF[] pointFs = new PointF[4];
        PointF center;

        if (direction) {
            center = new PointF(screenCenter.x - disY / 2 - cardViewWidth / 2, screenCenter.y - disX / 2 - cardViewHeight / 2);
        } else {
            center = new PointF(screenCenter.x - disX / 2 - cardViewWidth / 2, screenCenter.y - disY / 2 - cardViewHeight / 2);
        }

        PointF p1 = center;
        // Corners run top-left, bottom-left, bottom-right, top-right. With the numbers above, p2
        // is (0, 1620), p4 is (880, 0) and p3 is (880, 1620).
        PointF p2 = new PointF(center.x, screenCenter.y * 2 - center.y - cardViewHeight);

        PointF p4 = new PointF(screenCenter.x * 2 - center.x - cardViewWidth, center.y);
        PointF p3 = new PointF(p4.x, p2.y);

        pointFs[0] = p1;
        pointFs[1] = p2;
        pointFs[2] = p3;
        pointFs[3] = p4;

        return pointFs;
    }

    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> cardLists, float cardViewWidth, float cardViewHeight, float screenWidth, float screenHeight, Animator.AnimatorListener listener) {

        Path path = new Path();

        PointF[] pointFs = getFourEndPointArray(cardViewWidth, cardViewHeight, screenWidth, screenHeight);

        PointF pointF = pointFs[0];
        path.moveTo(pointF.x, pointF.y);
        for (int i = 1; i < pointFs.length; i++) {
            pointF = pointFs[i];
            path.lineTo(pointF.x, pointF.y);
        }

        // forceClosed adds the edge from p4 back to p1, which the path itself never draws.
        PathMeasure pathMeasure = new PathMeasure(path, true);

        ValueAnimator valueAnimator = getPathAnimator(cardLists, pathMeasure);
        // One pass around the rectangle takes 2100 ms.
        valueAnimator.setDuration(350 * 6);


        ValueAnimator valueAnimatorReset = getPathResetAnimator(cardLists, pathMeasure, 500);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(valueAnimator, valueAnimatorReset);
        animatorSet.addListener(listener);


        List<AnimatorSet> animatorSets = new ArrayList<>();
        animatorSets.add(animatorSet);

        return new CardAnimator(animatorSets);
    }


}
