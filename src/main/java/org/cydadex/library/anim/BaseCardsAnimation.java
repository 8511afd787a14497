/*
 * Shared base for card animations that move card views along an android.graphics Path. A subclass
 * builds a path and calls getPathAnimator to run every card along it, each at its own fixed
 * offset, then getPathResetAnimator to carry each card from its offset point on the path back to
 * its laid-out position. Points come from PathMeasure.getPosTan and are applied as translations
 * relative to each view's left and top. reset and getResetListener put the view properties back
 * afterwards.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class BaseCardsAnimation {
    /**
     * Property names used by subclasses when they build ObjectAnimator and PropertyValuesHolder
     * instances.
     */
    protected static final String TRANSLATION_Y = "translationY";
    protected static final String TRANSLATION_X = "translationX";
    protected static final String ROTATION = "rotation";
    /**
     * Scratch point that getRealFractionPoint writes and getTranslationFraction reads right after;
     * it is shared by every call on this instance.
     */
    private float[] mPoint = new float[2];

    public abstract <T extends View> CardAnimator genAnimation(List<List<T>> cardList, float margin, float cardSize, float cardGap, float cardTopToScreenTop, Animator.AnimatorListener listener);

    /**
     * The target is the card's offset point on the path, reached with fraction 1.0, and the
     * translation shrinks by (1 - fraction): with a target 100px right of the card's left edge,
     * fraction 0.25 gives translationX 75, and fraction 1 brings it back to 0.
     */
    private <T extends View> PointF getTranslationFraction(T card, PathMeasure measure, float fraction, int groupIndex, int index) {
        getRealFractionPoint(measure, 1.0f, groupIndex, index);
        float f = 1.0f - fraction;
        return new PointF((mPoint[0] - card.getLeft()) * f,
                (mPoint[1] - card.getTop()) * f);
    }

    @NonNull
    protected <T extends View> ValueAnimator getPathAnimator(List<List<T>> cardList, PathMeasure measure) {
        // The listener reads getAnimatedFraction, not the animated value, so the 0, 1, 0, 1
        // keyframes do not steer the motion; each run takes every card once along the whole path
        // length.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] ss = new float[2];

            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();

                for (int i = 0; i < cardList.size(); i++) {
                    List<T> group = cardList.get(i);

                    for (int j = 0; j < group.size(); j++) {
                        // Each card keeps a fixed offset p along the path, e.g. i = 1, j = 2 gives
                        // 16/52, about 0.31; with fraction 0.8, t = 1.11 wraps to 0.11, so cards
                        // stay spread out as they move.
                        float p = (i * 13 + j + 1) / 52f;
                        float t = fraction + p;
                        if (t > 1.0f) {
                            t--;
                        }
                        measure.getPosTan(measure.getLength() * t, ss, null);
                        View o = group.get(j);
                        // Restacking on every frame keeps later cards in iteration order drawn
                        // above earlier ones.
                        o.bringToFront();
                        // Subtracting the layout position turns the absolute path point into a
                        // translation that puts the view's top-left corner on the path.
                        o.setTranslationX(ss[0] - o.getLeft());
                        o.setTranslationY(ss[1] - o.getTop());
                    }
                }
            }
        });
        return valueAnimator;
    }

    public <T extends View> ValueAnimator getPathResetAnimator(List<List<T>> cardList, PathMeasure measure, long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();

                for (int i = 0; i < cardList.size(); i++) {
                    List<T> group = cardList.get(i);
                    for (int j = 0; j < group.size(); j++) {
                        T o = group.get(j);
                        PointF pointF = getTranslationFraction(o, measure, fraction, i, j);
                        o.setTranslationX(pointF.x);
                        o.setTranslationY(pointF.y);
                    }
                }
            }
        });
        valueAnimator.setDuration(duration);
        return valueAnimator;
    }

    /**
     * On cancel the cards are reset at once and mIsCancel is set, so the end callback that the
     * framework sends after a cancel does not reset them a second time; the flag is never cleared.
     */
    protected <T extends View> Animator.AnimatorListener getResetListener(List<List<T>> cardList) {
        return new Animator.AnimatorListener() {
            private boolean mIsCancel;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mIsCancel) {
                    reset(cardList);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                reset(cardList);
                mIsCancel = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
    }

    /**
     * Restores the untransformed state: no rotation or translation, pivot at the centre, scale 1
     * and full alpha; bringToFront in list order restores the stacking order.
     */
    protected <T extends View> void reset(List<List<T>> cardList) {
        for (List<T> groupList : cardList) {
            for (T t : groupList) {
                t.setRotation(0.0f);
                t.setTranslationY(0.0f);
                t.setTranslationX(0.0f);
                t.setPivotX((float) (t.getWidth() / 2));
                t.setPivotY((float) (t.getHeight() / 2));
                t.setScaleX(1.0f);
                t.setScaleY(1.0f);
                t.setAlpha(1.0f);
                t.bringToFront();
            }
        }
    }

    /**
     * Uses the same offset formula as getPathAnimator; with fraction 1.0 the sum 1 + p wraps to p,
     * the point where the path animator leaves the card when it finishes, so the reset starts
     * without a jump.
     */
    private void getRealFractionPoint(PathMeasure measure, float fraction, int groupPos, int position) {
        float n = fraction + ((((groupPos) * 13 + (position + 1)) / 52f));
        if (n > 1.0f) {
            n--;
        }
        measure.getPosTan(measure.getLength() * n, mPoint, null);
    }
}
