/*
 * Walks every card around a closed six-point heart outline for 3000 ms, then plays
 * getPathResetAnimator with the same views and path for 500 ms. Both run in one sequential
 * AnimatorSet that carries the caller's listener. Each frame places every card at its own phase
 * along the path, so the cards move as a chain.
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

public class HeartAnimation extends BaseCardsAnimation {

    /**
     * The update listener reads this field, not a local, so each call to genAnimation replaces the
     * path walked by every listener this instance has made.
     */
    private PathMeasure mPathMeasure;

    @Override
    public <T extends View> CardAnimator genAnimation(final List<List<T>> views, float cardMargin, float cardSize, float
            containerWidth, float containerHeight, Animator.AnimatorListener listener) {

        // Positions come from getAnimatedFraction, which runs from 0 to 1 through the interpolator
        // whatever these four values are.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f, 1.0f);
        Path dst = new Path();
        // Example: a 1000 by 1200 container with margin 20 gives 970, so b = 485, a = 242.5 and c
        // ≈ 840 + 242.5 = 1082.5.
        float cardLength = Math.min(containerHeight, containerWidth) - cardMargin * 1.5f;

        float b = cardLength / 2;
        float a = cardLength / 4;

        float c = b*(float) Math.tan(Math.PI/3) + a;

        PointF center = new PointF(containerWidth/2, containerHeight/2+cardMargin/2);

        PointF topLeft = new PointF(center.x-a-cardMargin/2, center.y-c/2-cardSize/2);
        PointF topRight = new PointF(containerWidth - topLeft.x - cardMargin, topLeft.y);
        PointF leftTop = new PointF(center.x-b-cardMargin/2, topLeft.y+a);
        PointF rightTop = new PointF(containerWidth - leftTop.x - cardMargin, leftTop.y);
        PointF centerPoint = new PointF(center.x-cardMargin/2, leftTop.y);
        PointF bottomPoint = new PointF(center.x-cardMargin/2, center.y * 2 - topLeft.y - 3 * cardMargin);

        // Outline order: left side, left peak, middle dip, right peak, right side, bottom tip,
        // then back to the start.
        dst.moveTo(leftTop.x, leftTop.y);
        dst.lineTo(topLeft.x, topLeft.y);
        dst.lineTo(centerPoint.x, centerPoint.y);
        dst.lineTo(topRight.x, topRight.y);
        dst.lineTo(rightTop.x, rightTop.y);
        dst.lineTo(bottomPoint.x, bottomPoint.y);
        dst.close();

        mPathMeasure = new PathMeasure(dst, true);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] mCurrentPosition = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatorValue = animation.getAnimatedFraction();
                for (int i=0;i<views.size();i++) {
                    List<T> ys = views.get(i);
                    for (int j = 0; j < ys.size(); j++) {
                        // Row i, column j starts (13i + j + 1)/52 along the path: i = 1, j = 2
                        // gives 16/52 ≈ 0.308, and at fraction 0.8 the sum 1.108 wraps to 0.108.
                        float p = animatorValue + (float) (i * 13 + j + 1) / 52;
                        if (p > 1) p -= 1;
                        mPathMeasure.getPosTan((float) mPathMeasure.getLength() * (p), mCurrentPosition, null);
                        T view = ys.get(j);
                        // Raising cards in loop order every frame keeps later cards drawn over
                        // earlier ones.
                        view.bringToFront();
                        // Translation is measured from the layout position, so the card's top-left
                        // corner lands on the path point.
                        view.setTranslationX(mCurrentPosition[0] - view.getLeft());
                        view.setTranslationY(mCurrentPosition[1] - view.getTop());
                    }
                }
            }
        });

        valueAnimator.setDuration(3000);

        AnimatorSet ret = new AnimatorSet();
        ret.playSequentially(valueAnimator, getPathResetAnimator(views, mPathMeasure, 500));

        ret.addListener(listener);
        List<AnimatorSet> animatorSetList = new ArrayList<>();
        animatorSetList.add(ret);
        return new CardAnimator(animatorSetList);
    }
}
