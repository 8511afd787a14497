/*
 * Fans each card group out from its own corner point into a ring, spins the ring, then slides it
 * off the screen in a direction set for that group. genAnimation sets a corner point, a spin
 * direction and an exit offset for each group. The list overload staggers the groups by 100ms
 * each, and the per-group overload gives each card a sequence of move-in, rotation around a pivot
 * below the card, and exit slide. The start delays are chosen so that every card begins its
 * rotation at the same moment.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FourCircleRotationAnimation extends BaseCardsAnimation {
    private static final long MOVE_DURATION = 350L;
    private static final long ROTATION_DURATION = 2500L;
    private static final long FADE_OUT_DURATION = 1000L;
    private static final long CARD_STAR_DELAY = 20L;
    private static final long FIRSET_ANIMATION_TOTAL_STAR_DELAY = 300L;
    private static final long FIRSET_ANIMATION_SUIT_BETWEEN_STAR_DELAY = 100L;

    private <T extends View> List<AnimatorSet> showCardRotationAnimation(List<List<T>> cardList, float radius, List<PointF> startPointList, List<PointF> toPointList, List<Integer> round, long initStartDelay, Animator.AnimatorListener listener) {
        List<AnimatorSet> animatorSetList = new ArrayList<>();

        for (int i = 0; i < cardList.size(); i++) {
            // The point, direction and exit lists have four entries each, so there can be at most
            // four groups; only the last group receives the caller's listener.
            animatorSetList.addAll(showCardRotationAnimation(cardList.get(i), radius, startPointList.get(i), toPointList.get(i), round.get(i), i * initStartDelay, i == cardList.size() - 1 ? listener : null));
        }
        return animatorSetList;
    }

    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> cardList, float margin, float cardSize, float cardGap, float cardTopToScreenTop, Animator.AnimatorListener listener) {
        // r is the corner distance from the centre; the four corners form a square around a centre
        // shifted up by half a card and down by v.
        float r = 4 * margin / 12.0f + cardSize;
        float v = margin / 6.0f;
        float centerX = cardGap / 2.0f;
        float centerY = cardTopToScreenTop / 2.0f;
        float left = centerX - r;
        float top = centerY - r - cardSize / 2.0f + v;
        float right = centerX + r;
        float bottom = centerY + r - cardSize / 2.0f + v;
        // Groups go to top-left, bottom-right, top-right and bottom-left; the first two spin
        // clockwise (1) and the last two counter-clockwise (-1), and they leave upward, downward,
        // rightward and leftward by a full screen measurement.
        List<PointF> startPointList = Arrays.asList(new PointF[]{new PointF(left, top), new PointF(right, bottom), new PointF(right, top), new PointF(left, bottom)});
        Integer clockwise = 1;
        List<Integer> round = Arrays.asList(clockwise, clockwise, -1, -1);
        List<PointF> toPointList = Arrays.asList(new PointF[]{
                new PointF(0.0f, -cardTopToScreenTop),
                new PointF(0.0f, cardTopToScreenTop),
                new PointF(cardGap, 0.0f),
                new PointF(-cardGap, 0.0f)});
        // The radius passed is margin / 3 + cardSize / 2, not r.
        return new CardAnimator(showCardRotationAnimation(cardList, 4 * margin / 12.0f + cardSize / 2.0f, startPointList, toPointList, round, FIRSET_ANIMATION_SUIT_BETWEEN_STAR_DELAY, listener));
    }

    private <T extends View> List<AnimatorSet> showCardRotationAnimation(List<T> ticketList, float radius, PointF startPoint, PointF endCirclePoint, int round, long startDelay, Animator.AnimatorListener listener) {
        View firstCard = ticketList.get(0);
        // A translation that would put the first card's bottom-centre on the corner point;
        // getWidth() / 2 is integer division.
        PointF startPointCenter = new PointF(startPoint.x - firstCard.getWidth() / 2 - firstCard.getLeft(), startPoint.y - firstCard.getHeight() - firstCard.getTop());
        List<AnimatorSet> animatorSetList = new ArrayList<>();
        float completeAngle = 900.0f;
        float fullRoundAngle = 360.0f;
        // every card ends its move-in at the same point, then rotates around the common pivot
        PointF lastPoint = new PointF(startPointCenter.x + getX(radius, fullRoundAngle), startPointCenter.y + getY(radius, fullRoundAngle));
        for (int j = 0; j < ticketList.size(); j++) {
            View view = ticketList.get(j);
            // Integer arithmetic: with 13 cards, j = 0 gives 360 / 13 = 27 (truncated), and the
            // last card gets exactly 360.
            float angle = (j + 1) * 360 / ticketList.size();
            float x = getX(radius, angle);
            float y = getY(radius, angle);
            PointF endPoint = new PointF(startPointCenter.x + x, startPointCenter.y + y);
            ObjectAnimator showAnimatorX = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(TRANSLATION_X, 0.0f, endPoint.x),
                    PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0.0f, endPoint.y));
            showAnimatorX.setStartDelay(startDelay + j * CARD_STAR_DELAY);
            showAnimatorX.setDuration(MOVE_DURATION);
            showAnimatorX.addListener(new DefaultAnimatorListener(view) {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The card takes its ring angle as soon as its move-in starts.
                    view.setRotation(angle);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the move, mView is snapped to the shared point and its pivot is moved
                    // to width / 3 below its bottom edge, so the rotation swings it around that
                    // pivot rather than its own centre.
                    mView.setTranslationX(lastPoint.x);
                    mView.setTranslationY(lastPoint.y);
                    mView.setPivotX((float) (mView.getWidth() / 2));
                    mView.setPivotY(mView.getHeight() + mView.getWidth() * 4.0f / 12.0f);
                }
            });
            // 900 degrees is two and a half turns, clockwise for round 1 and counter-clockwise for
            // -1, starting from the card's own angle.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, ROTATION, angle, round * completeAngle + angle);
            animator1.setDuration(ROTATION_DURATION);
            // Absolute start = startDelay + j*20 + 350 + (300 - startDelay + (12 - j)*20) = 890ms
            // for every group and for j up to 12, so all cards begin spinning together.
            animator1.setStartDelay(FIRSET_ANIMATION_TOTAL_STAR_DELAY - startDelay + (12 - j) * CARD_STAR_DELAY);
            // Only end values are given, so the exit slide starts from the card's current
            // translation and moves it by the group's exit offset over 1000ms.
            ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(TRANSLATION_X, endPoint.x + endCirclePoint.x),
                    PropertyValuesHolder.ofFloat(TRANSLATION_Y, endPoint.y + endCirclePoint.y));
            animator2.setDuration(FADE_OUT_DURATION);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(showAnimatorX, animator1, animator2);
            // Together with the outer loop, the caller's listener is attached only to the last
            // card's set in the last group.
            if (j == ticketList.size() - 1 && listener != null) {
                animatorSet.addListener(listener);
            }
            animatorSetList.add(animatorSet);
        }
        return animatorSetList;
    }

    /**
     * Offsets for a point at angle degrees clockwise on a circle of radius distance whose top
     * point is the origin, e.g. 90 degrees gives (d, d) and 180 gives (0, 2d).
     */
    static float getX(float distance, float angle) {
        return (float) (Math.sin(Math.toRadians((double) angle)) * ((double) distance));
    }

    static float getY(float distance, float angle) {
        return (float) (((double) distance) - Math.cos(Math.toRadians((double) angle)) * ((double) distance));
    }
}
