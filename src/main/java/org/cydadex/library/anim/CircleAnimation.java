/*
 * Moves every card around one circle centred in the area above the cards, twice, then carries them
 * back to their places.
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

public class CircleAnimation extends BaseCardsAnimation {
    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> cardList, float margin, float cardSize, float cardGap, float cardTopToScreenTop, Animator.AnimatorListener listener) {
        //circle in the middle
        Path path = new Path();
        // The circle diameter follows the shorter of the two measurements less two margins, e.g.
        // 800 and 600 with a margin of 20 give 560, so the radius is 280.
        float maxRadius = (Math.min(cardTopToScreenTop, cardGap) - margin * 2);
        // center to move to the top
        PointF center = new PointF(cardGap / 2f - margin / 2f, cardTopToScreenTop / 2f - margin);
        path.addCircle(center.x, center.y, maxRadius / 2f, Path.Direction.CCW);
        // Closed measure, so the wrap from t near 1 back to 0 continues around the circle with no
        // jump.
        PathMeasure measure = new PathMeasure(path, true);
        ValueAnimator pathAnimator = getPathAnimator(cardList, measure);
        pathAnimator.setDuration(1000);
        // A repeat count of 1 runs the 1000ms loop twice, so the cards go around twice before the
        // 500ms reset.
        pathAnimator.setRepeatCount(1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(pathAnimator, getPathResetAnimator(cardList, measure, 500));
        animatorSet.addListener(listener);
        List<AnimatorSet> animatorSetList = new ArrayList<>();
        animatorSetList.add(animatorSet);
        return new CardAnimator(animatorSetList);
    }
}
