/*
 * Runs a two-phase card scene. First, 25 cards are laid out on a 5 by 5 grid at half size; then
 * two other cards, the mouth pieces, sweep the rows and hide each grid card they pass.
 * genAnimation stores the card and screen sizes in fields that initPosition and move read, so it
 * must run before them. It flattens all groups, takes the first 25 views as the grid and the next
 * two as mouthTop and mouthBottom, and plays the layout and the sweep in sequence. A separate
 * endless mouth rotation starts when the layout ends and is kept in fields so the end listener can
 * cancel it.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PacManAnimation extends BaseCardsAnimation {

    /**
     * Kept so stopMouthAnim can cancel the endless rotation, which runs outside the returned set.
     */
    private ObjectAnimator mMouthTopAnim;
    private ObjectAnimator mMouthBottomAnim;

    /**
     * Sizes copied in genAnimation and read by initPosition, move and their listeners.
     */
    private float cardViewWidth;

    private float cardViewHeight;

    private float screenWidth;

    private float screenHeight;

    /**
     * Time for the mouth to cross one row.
     */
    private static final long DURATION_MOVE = 850;

    /**
     * One leg of the mouth opening or closing; the legs repeat in reverse without end.
     */
    private static final long DURATION_MOUTH_ROTATE = 150;

    /**
     * 初始化卡牌位置，按序排布
     *
     * @param other  剩余卡牌
     */
    private <T extends View> AnimatorSet initPosition(T first, T second, List<T> other) {
        // Each animator here keeps the default ObjectAnimator duration of 300 ms and gets a start
        // delay of 50 ms times its order: mouthTop 0, mouthBottom 50, grid cards 100 to 1300. The
        // layout therefore ends at 1600 ms.
        List<Animator> animators = new ArrayList<>();

        Animator animator;
        final long duraion = 50;
        long delay = 0;

        // The pivot at 90% of width and height is the hinge. With the left edge at 0 and the top
        // at 5/6 of screen height minus 0.9 h, the pivot lands at (0.9 w, 5H/6), the center line
        // of row 4, where the sweep begins.
        first.setPivotX(cardViewWidth * 0.9f);
        first.setPivotY(cardViewHeight * 0.9f);

        float translationX = (0 - first.getLeft());
        float translationY = (screenHeight / 6 * 5) - (cardViewHeight * 0.9f) - first.getTop();
        animator = ObjectAnimator.ofPropertyValuesHolder(first,
                PropertyValuesHolder.ofFloat("translationX", translationX),
                PropertyValuesHolder.ofFloat("translationY", translationY),
                PropertyValuesHolder.ofFloat("rotation", 50f));
        animator.setStartDelay(duraion * delay++);
        animators.add(animator);

        // mouthBottom hinges at 10% of its width and sits 0.9 w to the right, so its pivot is at x
        // = w beside mouthTop's. Rotations 50 and 130 are symmetric around 90 degrees.
        second.setPivotX(cardViewWidth * 0.1f);
        second.setPivotY(cardViewHeight * 0.9f);

        translationX = 0 + cardViewWidth * 0.9f - second.getLeft();
        translationY = (screenHeight / 6 * 5) - (cardViewHeight * 0.9f) - second.getTop();
        animator = ObjectAnimator.ofPropertyValuesHolder(second,
                PropertyValuesHolder.ofFloat("translationX", translationX),
                PropertyValuesHolder.ofFloat("translationY", translationY),
                PropertyValuesHolder.ofFloat("rotation", 130f));
        animator.setStartDelay(duraion * delay++);
        animators.add(animator);


        View temp;
        // Grid cell (row j, column i) centers at screenWidth / 6 * (i + 1), screenHeight / 6 * (j
        // + 1); on a 1080 px wide screen the columns center at 180, 360, 540, 720 and 900. Cards
        // are shrunk at once rather than animated, and other must hold at least 25 views in
        // row-major order.
        for (int j = 0; j < 5; j++) {
            for (int i = 0; i < 5; i++) {
                temp = other.get(j * 5 + i);
                temp.setScaleX(0.5f);
                temp.setScaleY(0.5f);
                translationX = (screenWidth / 6 * (i + 1)) - (cardViewWidth / 2);
                translationY = (screenHeight / 6 * (j + 1)) - (cardViewHeight / 2);
                animator = ObjectAnimator.ofPropertyValuesHolder(temp,
                        PropertyValuesHolder.ofFloat("translationX", translationX - temp.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY", translationY - temp.getTop()));
                animator.setStartDelay(duraion * delay++);
                animators.add(animator);
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }


    /**
     * Sweeps the mouth across rows 4 to 0 one after another, 850 ms each, so the bottom row goes
     * first. Even rows run left to right from 0 to screenWidth, odd rows right to left.
     */
    private <T extends View> AnimatorSet move(T mouthTop, T mouthBottom, List<T> other) {
        List<Animator> animators = new ArrayList<>();
        ValueAnimator animator;
        final long duration = DURATION_MOVE;
        for (int i = 4; i >= 0; i--) {
            final int rowIndex = i;
            float from = ((rowIndex % 2) == 0 ? 0 : screenWidth);
            float to = ((rowIndex % 2) == 0 ? screenWidth : 0);
            animator = ValueAnimator.ofFloat(from, to);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Even rows hide card i once fraction ≥ i / 6, so card 0 hides at once and
                    // card 4 at 2/3. Odd rows hide card i once fraction ≥ 1 - (i + 1) / 6, which
                    // is when x reaches screenWidth * (i + 1) / 6, that card's center column.
                    float fraction = animation.getAnimatedFraction();
                    int index = rowIndex * 5;

                    if ((rowIndex % 2) == 0) {
                        for (int i = 0; i < 5; i++) {
                            if (fraction >= i * (1.0f / 6)) {
                                other.get(index + i).setAlpha(0f);
                            }
                        }
                    } else {
                        for (int i = 4; i >= 0; i--) {
                            if (fraction >= 1 - (i + 1) * (1.0f / 6)) {
                                other.get(index + i).setAlpha(0f);
                            }
                        }
                    }
                    // mouthBottom keeps the 0.9 w offset from mouthTop set in initPosition.
                    float x = (float) animation.getAnimatedValue();
                    mouthTop.setTranslationX(x - mouthTop.getLeft());
                    mouthBottom.setTranslationX(x + cardViewWidth * 0.9f - mouthBottom.getLeft());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Scale -1 on both axes turns both pieces 180 degrees about their pivots for
                    // the leftward pass of odd rows; scale 1 restores them.
                    float scale = ((rowIndex % 2) == 0 ? 1 : -1);
                    mouthTop.setScaleX(scale);
                    mouthTop.setScaleY(scale);
                    mouthBottom.setScaleX(scale);
                    mouthBottom.setScaleY(scale);

                    // Puts each pivot, 0.9 h down the card, on the row's center line at
                    // screenHeight / 6 * (rowIndex + 1).
                    float translationYTop = (screenHeight / 6 * (rowIndex + 1)) - (cardViewHeight * 0.9f) - mouthTop.getTop();
                    float translationYBottom = (screenHeight / 6 * (rowIndex + 1)) - (cardViewHeight * 0.9f) - mouthBottom.getTop();
                    mouthTop.setTranslationY(translationYTop);
                    mouthBottom.setTranslationY(translationYBottom);
                }
            });
            animator.setDuration(duration);
            animators.add(animator);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animators);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorSet);

        return set;
    }


    /**
     * Swings mouthTop between 50 and 95 degrees and mouthBottom between 130 and 85, starting from
     * the angles initPosition leaves them at, so there is no jump. This set is started directly
     * and is not part of the returned CardAnimator.
     */
    private <T extends View> void startMouthAnim(T mouthTop, T mouthBottom) {

        mMouthTopAnim = ObjectAnimator.ofFloat(mouthTop,
                "rotation", 50, 95);
        mMouthTopAnim.setRepeatMode(ValueAnimator.REVERSE);
        mMouthTopAnim.setRepeatCount(ValueAnimator.INFINITE);
        mMouthTopAnim.setDuration(DURATION_MOUTH_ROTATE);

        mMouthBottomAnim = ObjectAnimator.ofFloat(mouthBottom,
                "rotation", 130, 85);
        mMouthBottomAnim.setRepeatMode(ValueAnimator.REVERSE);
        mMouthBottomAnim.setRepeatCount(ValueAnimator.INFINITE);
        mMouthBottomAnim.setDuration(DURATION_MOUTH_ROTATE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(mMouthTopAnim, mMouthBottomAnim);
        animatorSet.start();
    }

    /**
     * The null checks cover an end that comes before startMouthAnim ever ran.
     */
    private <T extends View> void stopMouthAnim() {
        if (mMouthTopAnim != null && mMouthTopAnim.isRunning()) {
            mMouthTopAnim.cancel();
        }
        if (mMouthBottomAnim != null && mMouthBottomAnim.isRunning()) {
            mMouthBottomAnim.cancel();
        }
    }


    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> cards, float cardViewWidth, float cardViewHeight, float screenWidth, float screenHeight, Animator.AnimatorListener lastAnimatorListener) {
        this.cardViewWidth = cardViewWidth;
        this.cardViewHeight = cardViewHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        List<T> all = new ArrayList<>();
        for (List<T> list : cards) {
            for (T view : list) {
                // Each card first jumps so that its top-left sits at (screenWidth, 0), just past
                // the right edge at the top.
                view.setTranslationX(screenWidth - view.getLeft());
                view.setTranslationY(0 - view.getTop());
            }
            all.addAll(list);
        }
        List<T> list = new ArrayList<>();

        // The first 25 views in group order form the grid, and the next two are the mouth pieces,
        // so at least 27 views are needed in total.
        for (int i = 0; i < 25; i++) {
            list.add(all.get(0));
            all.remove(0);
        }
        T mouthTop = all.get(0);
        all.remove(0);
        T mouthBottom = all.get(0);
        AnimatorSet init = initPosition(mouthTop, mouthBottom, list);
        // The rotation starts only after the layout ends, once both pieces have reached 50 and 130
        // degrees.
        init.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startMouthAnim(mouthTop, mouthBottom);
            }
        });

        AnimatorSet move = move(mouthTop, mouthBottom, list);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(init, move);
        set.addListener(lastAnimatorListener);
        set.addListener(getResetListener(cards));
        // An Animator cancel also calls onAnimationEnd, so the endless rotation is stopped whether
        // the set finishes or is cancelled.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stopMouthAnim();
            }
        });

        List<AnimatorSet> list1 = new ArrayList<>();
        list1.add(set);
        return new CardAnimator(list1);
    }
}
