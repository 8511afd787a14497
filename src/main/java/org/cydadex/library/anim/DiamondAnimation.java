/*
 * Moves every card around a four-point diamond centred over the play area for 2100ms, and then
 * carries them back to their places in 500ms.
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

public class DiamondAnimation extends BaseCardsAnimation {
    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> cardList, float margin, float cardSize, float cardGap, float cardTopToScreenTop, Animator.AnimatorListener listener) {
        Path path = new Path();
        float maxRadius = Math.min(cardTopToScreenTop, cardGap) - 2.5f * margin;//depend on screen short side
        // a is the horizontal half-diagonal and b the vertical one, e.g. maxRadius 600 gives 300
        // and 400 when cardTopToScreenTop is the larger measurement; otherwise the two are
        // swapped.
        float a = maxRadius / 2f, b = maxRadius * 2f / 3f;
        boolean shouldWidth = cardTopToScreenTop > cardGap;
        float halfMargin = margin / 2f;
        float halfCardSize = cardSize / 2f;
        // the longer diagonal lies along the longer side
        if (!shouldWidth) {
            float t = a;
            a = b;
            b = t;
        }
        PointF center = new PointF(cardGap / 2f, cardTopToScreenTop / 2f);//center of the screen
        PointF start = new PointF(center.x - a - halfMargin, center.y - halfCardSize);
        // Mirrors start across the vertical line center.x - halfMargin: x.x works out to cardGap /
        // 2 + a - halfMargin.
        PointF x = new PointF(cardGap - start.x - margin, start.y);

        PointF y = new PointF(center.x - halfMargin, center.y - b - halfCardSize);
        // Mirrors the top corner below the centre, giving z.y = cardTopToScreenTop / 2 + b -
        // halfCardSize.
        PointF z = new PointF(y.x, cardTopToScreenTop - y.y - cardSize);

        path.moveTo(start.x, start.y);
        path.lineTo(y.x, y.y);
        path.lineTo(x.x, x.y);
        path.lineTo(z.x, z.y);
        // A closed measure adds the fourth side from z back to start.
        PathMeasure pathMeasure = new PathMeasure(path, true);
        ValueAnimator pathAnimator = getPathAnimator(cardList, pathMeasure);
        pathAnimator.setDuration(2100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(pathAnimator, getPathResetAnimator(cardList, pathMeasure, 500));
        animatorSet.addListener(listener);
        List<AnimatorSet> animatorSetList = new ArrayList<>();
        animatorSetList.add(animatorSet);
        return new CardAnimator(animatorSetList);
    }
}
