/*
 * Lays out four card groups into a fixed figure and then pulses each card it places. genAnimation
 * puts group 2 into a centered column with alternating side cards. It passes groups 0 and 1 to
 * doEye, which builds two mirrored shapes above that column, and it bends group 3 into a rotated
 * arc below. Each card gets an AnimatorSet that plays its move and then getScaleAnimator; the
 * scale delay is computed from the move's start delay so the pulses line up. The set for group 3
 * card 0 carries the reset listener and the caller's final listener.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cydadex.library.util.LU;

public class JokerAnimation extends BaseCardsAnimation {

    /**
     * Stagger step between consecutive cards of group 2 and of group 3.
     */
    private static final long CARD_BETWEEN_DELAY = 50;

    /**
     * Added to every start delay of the right shape in doEye, and used as the base delay of the
     * group 2 column.
     */
    private static final long EYE_BETWEEN_DELAY = 350;
    private static final long MOVE_ANIMATOR_DURATION = 400;
    private static final long MOUTH_BETWEEN_DELAY = 600;
    private static final long SCALE_ANIMATOR_DURATION = 500;

    /**
     * Places the first 13 cards of one group into three columns around startX, mirrored by
     * isLeftEye, and hides cards 13 to 25, so the list must hold at least 26 views. Cards 0-3 take
     * the column on the -symbol side, cards 4-7 the +symbol side, and cards 8-12 a middle column
     * rising one distY per card from startY. Returns one set per placed card plus one set for the
     * fades.
     */
    private <T extends View> List<AnimatorSet> doEye(float startX, float startY, float distX, float distY, List<T> card, float cardWidth, boolean isLeftEye) {

        LU.moyaqi("viewList.size: " + card.size());
        int viewPos;
        List<AnimatorSet> animatorSets = new ArrayList<>();
        ObjectAnimator objectAnimator;

        // symbol flips the side columns: +1 puts cards 0-3 left of startX and cards 4-7 right of
        // it; -1 swaps them.
        int symbol = isLeftEye ? 1 : -1;
        int size = 13;
        long delay = (isLeftEye ? 0L : EYE_BETWEEN_DELAY);
        for (int i = 0; i < size; i++) {
            viewPos = 0;
            View v = card.get(i);
            // Side columns sit cardWidth - distX from startX, which is three quarters of a card
            // when distX is a quarter width. Cards 0-3 step down from startY - 3.5 distY to startY
            // - 0.5 distY, and viewPos keeps their order 0-3.
            if (i < 4) {
                viewPos = i;
                objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
                        PropertyValuesHolder.ofFloat("translationX", startX - symbol * (cardWidth - distX) - v.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY", startY - distY / 2 - (3 - i) * distY - v.getTop()));

            } else if (i >= 8) {
                // viewPos = 16 - i reverses the middle column. Card 12, the topmost at startY - 5
                // distY, gets viewPos 4 and card 8 gets 8, so this column builds top down after
                // the first column.
                viewPos = 16 - i;
                objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
                        PropertyValuesHolder.ofFloat("translationX", startX - v.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY", startY - (i - 7) * distY - v.getTop()));
            } else {
                // Cards 4-7 take viewPos 9-12 and move last, landing at the same heights as cards
                // 0-3 on the other side.
                viewPos = i + 5;

                objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
                        PropertyValuesHolder.ofFloat("translationX", startX + symbol * (cardWidth - distX) - v.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY", startY - distY / 2 - (7 - i) * distY - v.getTop()));
            }

            // When card 8 starts moving, cards 12 down to 8 are raised in that order. Card 8 is
            // raised last and so ends topmost, and the middle column draws above its siblings.
            if (i == 8) {
                objectAnimator.addListener(new DefaultAnimatorListener(v) {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        for (int i = 12; i >= 8; i--) {
                            card.get(i).bringToFront();
                        }
                    }
                });
            }

            // Example: right-shape card 4 has viewPos 9, so its delay is 9 * 30 + 350 = 620 ms.
            objectAnimator.setStartDelay(viewPos * 30 + delay);
            objectAnimator.setDuration(MOVE_ANIMATOR_DURATION);

            AnimatorSet animatorSet = new AnimatorSet();
            // The move's own start delay is passed on so getScaleAnimator can align the pulse.
            animatorSet.playSequentially(objectAnimator, getScaleAnimator(v, objectAnimator.getStartDelay()));
            animatorSets.add(animatorSet);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // Indexes 13-25 are made invisible at once with zero duration and take no part in the
        // figure.
        for (int i = 13; i < 26; i++) {
            objectAnimator = ObjectAnimator.ofFloat(card.get(i), "alpha", 0f);
            objectAnimator.setStartDelay(0);
            objectAnimator.setDuration(0);
            animators.add(objectAnimator);
        }
        animatorSet.playTogether(animators);
        animatorSets.add(animatorSet);
        return animatorSets;
    }

    /**
     * Pulses scaleX to 1.5 and scaleY to 1.4 and back. With 5 reverse repeats it runs six 500 ms
     * legs, 3000 ms in all, and ends at scale 1. In a sequential set it starts after the move
     * (delay + 400 ms) plus 1200 - delay, so for delays up to 1200 ms every pulse begins 1600 ms
     * after its set starts.
     */
    private ObjectAnimator getScaleAnimator(View v, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.4f));
        objectAnimator.setDuration(SCALE_ANIMATOR_DURATION);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(5);
        objectAnimator.setStartDelay(1200 - delay);
        return objectAnimator;
    }


    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> cards, float cardViewWidth, float cardViewHeight, float screenWidth, float screenHeight, Animator.AnimatorListener lastAnimatorListener) {
        // size only feeds the log line.
        int size = 0;
        for (List<T> list :cards) {
            size += list.size();
        }
        LU.anim("size: " + size);
        List<T> left = cards.get(0);
        List<T> eyeInfo = cards.get(2);
        List<AnimatorSet> animatorSetList = new ArrayList<>();

        // startX is the left edge that centers a card horizontally. In portrait endY centers a
        // card vertically; in landscape it places the card one card height lower than centered.
        float startX = (screenWidth - cardViewWidth) / 2;
        float endY;
        if (screenWidth <= screenHeight) {
            endY = (screenHeight - cardViewHeight) / 2;
        } else {
            endY = cardViewHeight / 2 + screenHeight / 2;
        }

        float distY = (cardViewHeight / 5);
        float distX = (cardViewWidth / 4);
        float startY;
        ObjectAnimator objectAnimator;
        // Assumes group 2 has 13 cards, so pos = 12 - i runs from 0 at the last card to 12 at the
        // first. Pos 0 sits at endY on startX. Pos 1-6 alternate left (odd) and right (even) by
        // distX and rise one distY every two cards. Pos 7-12 stack straight up from endY - 4 distY
        // to endY - 9 distY.
        for (int i = eyeInfo.size() - 1; i >= 0; i--) {
            float endX = startX;
            int pos = 12 - i;
            if (pos == 0) {
                startY = endY;
            } else if (pos <= 6) {
                endX -= (pos % 2 == 0 ? -distX : distX);
                startY = endY - ((pos - 1) / 2 + 1) * distY;
            } else {
                pos -= 6;
                startY = endY - 3 * distY - pos * distY;
            }

            T v = eyeInfo.get(i);
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat("translationX", 0, endX - v.getLeft()),
                    PropertyValuesHolder.ofFloat("translationY", 0, startY - v.getTop()));
            objectAnimator.setDuration(MOVE_ANIMATOR_DURATION);

            // Card i = 0 (pos 12, the top) starts first at 350 ms and card 12 last at 350 + 12 *
            // 50 = 950 ms, so the column fills from the top down.
            long delay = (EYE_BETWEEN_DELAY + i * CARD_BETWEEN_DELAY);
            objectAnimator.setStartDelay(delay);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(objectAnimator, getScaleAnimator(v, delay));
            animatorSetList.add(animatorSet);
        }


        // Horizontal offset of each shape's center from startX; for a 120 px card it is 40 + 120 +
        // 90 = 250 px.
        float startDis = (cardViewWidth / 3) + cardViewWidth + (cardViewWidth - distX);
        // Since cardViewHeight is 5 distY, startY equals endY - 9 distY, the height of the top
        // group 2 card. The shapes' middle columns therefore begin one distY above it.
        startY = endY - 4 * distY - cardViewHeight;

        List<T> right = cards.get(1);

        animatorSetList.addAll(doEye(startX - startDis, startY, distX, distY, left, cardViewWidth, true));

        animatorSetList.addAll(doEye(startX + startDis, startY, distX, distY, right, cardViewWidth, false));

        // The arc sits one card height below endY, plus a margin of 1.5 distY in landscape or 3
        // distY in portrait.
        float deltaX = distX * 2;
        endY += cardViewHeight;
        if (screenHeight < screenWidth) {
            endY += (distY * 1.5f);
        } else {
            endY += (distY * 3);
        }


        List<T> mouth = cards.get(3);
        for (int i = 0; i < mouth.size(); i++) {
            float endX;
            float rotation;
            View view = mouth.get(i);
            // Indexes assume 13 cards centered on index 6. For example, i = 6 gives pos 0,
            // rotation -90 and x at startX at the lowest point; i = 1 gives rotation -165 and x at
            // startX + 5 deltaX, raised by 5 distX. The end cards share x with their neighbors,
            // are raised by 6 distX and tilt -60 and 60.
            if (i == 0 || i == mouth.size() - 1) {
                rotation = (i == 0 ? -60 : 60);
                endX = deltaX * (i == 0 ? -5 : 5);
            } else {
                int pos = 6 - i;
                rotation = -90 - pos * 15;
                endX = deltaX * (-pos);
            }
            ObjectAnimator rotate = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("rotation", rotation),
                    PropertyValuesHolder.ofFloat("translationX", 0, startX - view.getLeft() - endX),
                    PropertyValuesHolder.ofFloat("translationY", 0, endY - view.getTop() - Math.abs(i - 6) * distX),
                    PropertyValuesHolder.ofFloat("alpha", 1f)
            );


            // The last card starts first; with 13 cards, card 0 starts last at 600 + 12 * 50 =
            // 1200 ms.
            long delay = (MOUTH_BETWEEN_DELAY + (mouth.size() - 1 - i) * CARD_BETWEEN_DELAY);
            rotate.setStartDelay(delay);
            rotate.setDuration(MOVE_ANIMATOR_DURATION);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(rotate, getScaleAnimator(view, delay));
            animatorSetList.add(animatorSet);

            // This set's pulse ends at 1600 + 3000 = 4600 ms, like the other card sets. Its end
            // therefore marks the end of the figure for the reset and the caller's listener.
            if (i == 0) {
                animatorSet.addListener(getResetListener(cards));
                animatorSet.addListener(lastAnimatorListener);
            }

        }


        return new CardAnimator(animatorSetList);
    }
}
