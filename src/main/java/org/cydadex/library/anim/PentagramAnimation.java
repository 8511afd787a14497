/*
 * Flies every card around a five-pointed star path, spaced evenly along it, then plays the base
 * class reset animator. genAnimation builds the star from five vertices scaled to the smaller
 * screen side and measures it with a PathMeasure kept in a field. On each frame, each card moves
 * to the path point at its own offset plus the animated fraction.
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

/**
 * 五角星轨迹飞行动画
 */
public class PentagramAnimation extends BaseCardsAnimation {

    /**
     * Measure of the closed star path; created in genAnimation and read on every frame.
     */
    private PathMeasure mPathMeasure;

    /**
     * Output buffer reused by getPosTan on every frame.
     */
    private float[] point = new float[2];

    @Override
    public <T extends View> CardAnimator genAnimation(final List<List<T>> cardLists, float cardViewWidth, float cardViewHeight, float screenWidth, float screenHeight, Animator.AnimatorListener lastAnimatorListener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f, 0f, 1f);
        valueAnimator.setDuration(3500);

        Path path = new Path();

        // sideLength leaves one card width of margin on each side; a 1080 px short side with 200
        // px cards gives 680.
        float sideLength = Math.min(screenHeight, screenWidth) - 2 * cardViewWidth;
        // The golden ratio, about 1.618, sets the height of the two upper side vertices p4 and p5.
        double sqrt5Proportion = (Math.sqrt(5) + 1) / 2;


        PointF center = new PointF(screenWidth / 2, screenHeight / 2);
        float delta = (float) Math.cos(Math.toRadians(9)) * sideLength / 2;


        // Vertices are shifted up and left by half a card, so a card whose top-left is placed
        // there is centered on the vertex. p2 and p5 mirror p1 and p4 across the vertical center
        // line, with the card's width taken into account.
        float deltaWidth = cardViewWidth / 2;
        float deltaHeight = cardViewHeight / 2;
        PointF p1 = new PointF(
                center.x - (float) Math.sin(Math.toRadians(36)) * sideLength / 2 - deltaWidth,
                center.y + delta - deltaHeight
        );

        PointF p2 = new PointF(
                screenWidth - p1.x - cardViewWidth,
                p1.y
        );

        PointF p3 = new PointF(
                center.x - deltaWidth,
                center.y - delta - deltaHeight
        );

        PointF p4 = new PointF(
                center.x - (sideLength / 2) - deltaWidth,
                center.y - (float) (sideLength / sqrt5Proportion * Math.sin(Math.toRadians(36)) / 2) - deltaHeight
        );

        PointF p5 = new PointF(
                screenWidth - p4.x - cardViewWidth,
                p4.y
        );

        // Visiting every second vertex (p1, p5, p4, p2, p3 and back) draws the star's crossing
        // lines rather than a pentagon outline.
        path.moveTo(p1.x, p1.y);
        path.lineTo(p5.x, p5.y);
        path.lineTo(p4.x, p4.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.close();

        mPathMeasure = new PathMeasure(path, true);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();

                View view;
                int size = 13;
                // Offsets assume 4 groups of 13. Card j of group i sits (13 i + j + 1) / 52 of the
                // way around, so group 1 card 0 is at 14/52. Adding the fraction and wrapping
                // values above 1 keeps that spacing while all cards advance together.
                int pre = size * 4;
                for (int i = 0; i < cardLists.size(); i++) {
                    List<T> cards = cardLists.get(i);
                    for (int j = 0; j < cards.size(); j++) {
                        float index = (size * i + j + 1);
                        float totalSize = pre;
                        float f = fraction + (index / totalSize);
                        if (f > 1) {
                            f -= 1;
                        }
                        mPathMeasure.getPosTan(mPathMeasure.getLength() * f, point, null);
                        view = cards.get(j);
                        // Raising each card in turn on every frame keeps later groups drawn above
                        // earlier ones.
                        view.bringToFront();
                        view.setTranslationX(point[0] - view.getLeft());
                        view.setTranslationY(point[1] - view.getTop());
                    }
                }

            }
        });

        ValueAnimator valueAnimatorReset = getPathResetAnimator(cardLists, mPathMeasure, 500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(valueAnimator, valueAnimatorReset);
        animatorSet.addListener(lastAnimatorListener);

        List<AnimatorSet> animatorSets = new ArrayList<>();
        animatorSets.add(animatorSet);

        return new CardAnimator(animatorSets);
    }
}
