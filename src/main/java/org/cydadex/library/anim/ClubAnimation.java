/*
 * Moves every card once around a club outline made from three touching circles and a stem, over
 * 3000ms, and then carries them back to their places in 500ms.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ClubAnimation extends BaseCardsAnimation {
    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> cardList, float margin, float cardSize, float cardGap, float cardTopToScreenTop, Animator.AnimatorListener listener) {
        //in middle in white blank
        Path path = new Path();
        // Each of the three bounding boxes is bigR wide and tall, so every circle has radius
        // smallR; the side circles touch at center.x - halfMargin, and the top circle's centre
        // sits sqrt(3)/2 * bigR above theirs, so all three touch pairwise.
        float maxRadius = Math.min(cardTopToScreenTop, cardGap) - 2.5f * margin;
        float bigR = maxRadius / 2.0f;
        float smallR = maxRadius / 4.0f;
        float halfMargin = margin / 2.0f;
        float halfCardSize = cardSize / 2.0f;
        // center to up
        PointF center = new PointF(cardGap / 2.0f, cardTopToScreenTop / 2.0f + margin * 0.5f);
        PointF startPoint = new PointF(center.x - halfMargin, center.y + bigR - halfCardSize);
        RectF leftCircle = new RectF(center.x - bigR - halfMargin,
                center.y - smallR - halfCardSize,
                center.x - halfMargin,
                center.y + smallR - halfCardSize);
        RectF topCircle = new RectF(center.x - smallR - halfMargin,
                center.y - (float) (Math.sqrt(3) / 2 * bigR + smallR) - halfCardSize,
                center.x + smallR - halfMargin,
                center.y - (float) (Math.sqrt(3) / 2 * bigR + smallR) - halfCardSize + bigR);
        RectF rightCircle = new RectF(leftCircle.right,
                leftCircle.top,
                leftCircle.right + bigR,
                leftCircle.bottom);
        float dAngle = 300.0f;
        float lAngle = 0.0f;
        // Each 300-degree clockwise sweep starts at the point where that circle touches the
        // previous one and stops 60 degrees short of a full turn at the next touch point: left
        // runs 0 to 300, top 120 to 420 (that is, 60), and right -120 to 180, which ends at the
        // left circle's touch point.
        path.arcTo(leftCircle, lAngle, dAngle);
        float topAngle = 120.0f;
        path.arcTo(topCircle, topAngle, dAngle);
        float rAngle = -120.0f;
        path.arcTo(rightCircle, rAngle, dAngle);
        // The stem drops bigR straight down from where the side circles touch; the measure is left
        // open so the path does not close from the stem end back to the first arc.
        path.lineTo(startPoint.x, startPoint.y);
        PathMeasure measure = new PathMeasure(path, false);
        ValueAnimator pathAnimator = getPathAnimator(cardList, measure);
        pathAnimator.setDuration(3000L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(pathAnimator, getPathResetAnimator(cardList, measure, 500L));
        animatorSet.addListener(listener);
        List<AnimatorSet> animatorSetList = new ArrayList<>();
        animatorSetList.add(animatorSet);
        return new CardAnimator(animatorSetList);
    }
}
