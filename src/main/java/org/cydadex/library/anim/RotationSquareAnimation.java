/*
 * Builds a staged animation in which each of up to four card lists grows out of the screen centre
 * into a diagonal row. Each row then spins a full turn, spins back, spins once more and slides to
 * its end slot. genAnimation takes a CardKeyframe per list index for the row's start and end
 * anchors, step direction, tilt and delays, and getTranslationToPoint turns an anchor plus a
 * card's row slot into a translation. Every card gets its own sequential AnimatorSet, and only the
 * last card built in list index 3 carries the reset and finish listeners.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RotationSquareAnimation extends BaseCardsAnimation {

    private static final long FADE_OUT_DURATION = 500;
    private static final long CARD_FIRST_DELAY = 38;
    private static final long SUIT_FIRST_DELAY = 500;
    private static final long ROTATION_DURATION = 600;
    private static final long MOVE_DURATION = 270;


    /**
     * Returns the translation that puts the view's left/top corner on p, then steps cardIndex
     * cards along direction, so a list lies on a diagonal; for cardIndex 3, direction (1,-1) and
     * padding 20 the offset from p is (+60, -60), and cardIndex 0 lands exactly on p.
     */
    private PointF getTranslationToPoint(View v, PointF p, int cardIndex, Point direction, float paddingLeftRight, float paddingTopBottom) {
        // get view position relative to keyframe start point
        PointF current = new PointF(p.x - v.getLeft(), p.y - v.getTop());
        return new PointF(current.x + direction.x * cardIndex * paddingLeftRight, current.y + cardIndex * direction.y * paddingTopBottom);
    }

    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> cardListList, final float cardW, final float cardH, float screenWidth, float screenHeight, Animator.AnimatorListener finishListener) {

        List<AnimatorSet> animatorSetList = new ArrayList<>();

        float centerX = screenWidth / 2, centerY = screenHeight / 2;

        // content view distance to center
        float startContent = (float) (Math.sqrt(2) * cardW / 2 * 0.29166666f);
        // end content view distance to center
        float endContent = (float) (Math.sqrt(2) * cardW / 2 * 1.25f);

        // With cardW 100, startCorner = (100 + 350) * cos 45° ≈ 318 and endCorner = (100 + 1500) *
        // cos 45° ≈ 1131, while the content distances above come to about 20.6 and 88.4.
        float startCorner = cardW + cardW * 0.29166666f * 12;
        startCorner *= Math.cos(Math.PI / 4);

        float endCorner = cardW + cardW * 1.25f * 12;
        endCorner *= Math.cos(Math.PI / 4);

        float halfCardW = cardW / 2;
        // For cardW 100 the inset is 50 - 10.3 ≈ 39.7 at the start and 50 - 44.2 ≈ 5.8 at the end.
        float startInset = halfCardW - startContent / 2;
        float endInset = halfCardW - endContent / 2;

        // one keyframe per suit
        CardKeyframe[] res = new CardKeyframe[]{
                new CardKeyframe(
                        new PointF(centerX - startInset, startCorner - cardH + centerY),
                        new PointF(centerX - endInset, centerY + (endCorner - cardH)),
                        new Point(1, -1), -45, 418, 0
                ),
                new CardKeyframe(
                        new PointF(centerX - startCorner + startInset, centerY - cardH + startInset * 2),
                        new PointF(centerX - endCorner + endInset, centerY - cardH + endInset * 2),
                        new Point(1, 1), 45, 0, 836
                ),
                new CardKeyframe(
                        new PointF(centerX - startCorner + startInset, centerY - startInset * 2),
                        new PointF(centerX - endCorner + endInset, centerY - endInset * 2),
                        new Point(1, -1), -45, 0, 836
                ),
                new CardKeyframe(
                        new PointF(centerX - startInset, centerY - startCorner),
                        new PointF(centerX - endInset, centerY - endCorner),
                        new Point(1, 1), 45, 418, 0
                )
        };

        // res holds four keyframes, so cardListList may hold at most four lists, and each list
        // must be non-empty because its first view is read; lists 0 and 3 spin first (firstDelay
        // 418), while lists 1 and 2 hold back their back spin (secondDelay 836).
        for (int i = 0; i < cardListList.size(); i++) {

            List<T> cardList = cardListList.get(i);

            // get top left view
            View topLeftView = cardList.get(0);

            // translate then keyframe to init position
            PointF initPointF = new PointF(centerX - cardW / 2 - topLeftView.getLeft(),
                    centerY - cardH / 2 - topLeftView.getTop());

            // cardIndex counts up while itemIndex counts down, so the list's last card takes row
            // slot 0 and its first card the farthest slot; bringing views to front in this order
            // leaves the first card drawn on top.
            int cardIndex = 0;
            for (int j = 0, size = cardList.size(); j < size; j++) {

                int itemIndex = cardList.size() - j - 1;

                final View view = cardList.get(itemIndex);
                view.bringToFront();

                // Every card of the list starts on one translation, taken from its first view,
                // which centres that view; cards also start at zero scale and at the keyframe
                // tilt.
                view.setTranslationX(initPointF.x);
                view.setTranslationY(initPointF.y);

                view.setRotation(res[i].rotation);

                view.setScaleX(0);
                view.setScaleY(0);

                PointF startPoint = new PointF(res[i].startPoint.x / 1, res[i].startPoint.y / 1);
                PointF startTranslatePoint = getTranslationToPoint(view, startPoint,
                        cardIndex, res[i].direction, startContent, startContent);

                PointF endPoint = new PointF(res[i].endPoint.x / 1, res[i].endPoint.y);
                PointF endTranslatePoint = getTranslationToPoint(view, endPoint,
                        cardIndex, res[i].direction, endContent, endContent);

                // move view to target position
                ObjectAnimator moveAnim = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, view.getTranslationX(), startTranslatePoint.x),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, view.getTranslationY(), startTranslatePoint.y),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1));
                moveAnim.setDuration(MOVE_DURATION);
                // Cards appear 38 ms apart in reverse list order, and each list starts 500 ms
                // after the one before; for 13 cards in list 1 the first-moved card waits 538 ms
                // and the list's first card 994 ms.
                moveAnim.setStartDelay((cardList.size() - itemIndex) * CARD_FIRST_DELAY + i * SUIT_FIRST_DELAY);

                // rotate away
                ObjectAnimator rotateAwayAnim = ObjectAnimator.ofFloat(view, View.ROTATION, new float[]{
                        view.getRotation(), view.getRotation() - 360
                });
                rotateAwayAnim.setDuration(ROTATION_DURATION);
                // Inside playSequentially each delay counts from the end of the step before, so
                // the i * 500 of the move and the (4 - i) * 500 here add to 2000 for every list:
                // all lists start their first full counter-clockwise turn together, apart from the
                // 38 ms card stagger and firstDelay.
                rotateAwayAnim.setStartDelay((4 - i) * SUIT_FIRST_DELAY + res[i].firstDelay);

                // rotate back
                ObjectAnimator rotateBackAnim = ObjectAnimator.ofFloat(view, View.ROTATION, new float[]{
                        view.getRotation() - 360, view.getRotation()
                });
                // The back spin waits secondDelay plus 76 ms per itemIndex, so cards near the
                // front of the list turn back first.
                rotateBackAnim.setStartDelay(res[i].secondDelay + itemIndex * CARD_FIRST_DELAY * 2);
                rotateBackAnim.setDuration(ROTATION_DURATION);

                // rotate away again
                ObjectAnimator rotateAwayAnimAgain = rotateAwayAnim.clone();
                rotateAwayAnimAgain.setDuration(ROTATION_DURATION);
                // The clone keeps the same angles; this delay grows as itemIndex shrinks, so the
                // list's last cards spin again first.
                rotateAwayAnimAgain.setStartDelay((cardList.size() - itemIndex) * CARD_FIRST_DELAY * 2 + res[i].firstDelay * 2);

                // finish animator
                ObjectAnimator finishAnim = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startTranslatePoint.x, endTranslatePoint.x),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startTranslatePoint.y, endTranslatePoint.y));
                // The slide runs from the row's start slot to the matching end slot; lists with
                // secondDelay 836 wait an extra 418 ms before it.
                finishAnim.setStartDelay(itemIndex * CARD_FIRST_DELAY + res[i].secondDelay / 2);
                finishAnim.setDuration(500);

                AnimatorSet item = new AnimatorSet();

                // restore views position
                if (i == 3 && itemIndex == 0) {
                    // With fewer than four lists this branch never runs and no set carries
                    // finishListener.
                    finishAnim.setStartDelay(finishAnim.getStartDelay() + 40);
                    item.addListener(getResetListener(cardListList));
                    item.addListener(finishListener);
                }

                item.playSequentially(moveAnim, rotateAwayAnim, rotateBackAnim, rotateAwayAnimAgain, finishAnim);

                animatorSetList.add(item);

                cardIndex++;
            }
        }

        return new CardAnimator(animatorSetList);
    }

    /**
     * Per-list layout and timing; genAnimation copies every value into its animators while
     * building them, so a later change to an entry has no effect on them.
     */
    private static class CardKeyframe {
        // start position
        PointF startPoint;
        // end position
        private final PointF endPoint;
        // move direction
        Point direction;
        // rotation degree
        float rotation;
        // delay of the rotate away animators
        long firstDelay;
        // delay of the rotate back and finish animators
        long secondDelay;

        CardKeyframe(PointF startPoint, PointF endPoint, Point direction, float rotation, long firstDelay, long secondDelay) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.direction = direction;
            this.rotation = rotation;
            this.firstDelay = firstDelay;
            this.secondDelay = secondDelay;
        }
    }
}
