/*
 * Assembles the cards into a spider: a body of four centred rows of 5, 4, 3 and 2 cards, with an
 * 11-card leg at each row end. It then swings the legs while the whole figure walks down half a
 * screen. genAnimation stores the sizes in fields and calls initView, initData, initPosition and
 * move in that order, since each reads lists, paths or sizes set by the ones before. The layout
 * animation from initPosition reveals the legs when it ends, and the motion from move plays after
 * it in one AnimatorSet.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SpiderAnimation1 extends BaseCardsAnimation {

    /**
     * With eight legs of 11 cards the figure uses 14 + 88 = 102 cards.
     */
    private static final int[] BODY = new int[]{5, 4, 3, 2};

    private static final long DURATION_LEG_SHRINK = 200;
    private static final long DURATION_LEG_SHOW = 700;
    private static final long DURATION_SPIDER_MOVE = 2500;

    private static final float HORIZONTAL_MARGIN = 40;
    private static final float VERTICAL_MARGIN = 80;

    private float mLeftLegAngle[];
    private float mRightLegAngle[];

    private PathMeasure mLeftLegPathMeasure;
    private PathMeasure mRightLegPathMeasure;

    private List<View> allViewList;
    private List<List<View>> legViewsList;
    private List<Animator> legAnimList = new ArrayList<>();
    private List<List<View>> bodyViewsList;


    private float cardViewWidth;
    private float cardViewHeight;
    private float screenWidth;
    private float screenHeight;

    /**
     * Linearly interpolates a leg part's angle between the table entries around i * fraction; for
     * i 10 and fraction 0.999 the index is 9.99, between 20 and 15, giving ≈ 15.05. i must stay
     * below legAngle.length and fraction within 0..1 to keep both indices in range.
     */
    private float getRotation(float[] legAngle, int i, float fraction) {
        float index = i * fraction;
        int left = (int) Math.floor(index);
        float leftAngle = legAngle[left];
        int right = (int) Math.ceil(index);
        // no interpolation needed on an exact index
        if (right == left) {
            return leftAngle;
        }
        float rightAngle = legAngle[right];
        return leftAngle + (index - left) / (right - left) * (rightAngle - leftAngle);
    }

    /**
     * The two quadratic leg curves mirror each other across x from the origin and are measured
     * open; the 11 angles match the 11 cards per leg.
     */
    private void initData() {
        final Path leftLegPath = new Path();
        leftLegPath.moveTo(0f, 0f);
        leftLegPath.quadTo(-150, -240, -340, 240);
        final Path rightLegPath = new Path();
        rightLegPath.moveTo(0f, 0f);
        rightLegPath.quadTo(150, -240, 340, 240);

        mLeftLegPathMeasure = new PathMeasure(leftLegPath, false);
        mRightLegPathMeasure = new PathMeasure(rightLegPath, false);

        mLeftLegAngle = new float[]{
                150, 132, 80,
                50, 45, 40, 35, 30, 25, 20, 15
        };
        mRightLegAngle = new float[mLeftLegAngle.length];

        for (int i = 0; i < mLeftLegAngle.length; ++i)
            mRightLegAngle[i] = -mLeftLegAngle[i];
    }

    /**
     * Centres every card at once, then returns a set that spreads the body cards into rows, while
     * legs jump straight to their row ends and stay transparent.
     */
    private <T extends View> AnimatorSet initPosition() {
        List<Animator> animatorList = new ArrayList<>();

        // start position
        for (List<View> legViews : legViewsList) {
            for (final View view : legViews) {
                view.setAlpha(0);
                view.setTranslationX(screenWidth / 2 - cardViewWidth / 2 - view.getLeft());
                view.setTranslationY(screenHeight / 2 - cardViewHeight / 2 - view.getTop());
            }
        }
        for (List<View> bodyViews : bodyViewsList) {
            for (View view : bodyViews) {
                view.setTranslationX(screenWidth / 2 - cardViewWidth / 2 - view.getLeft());
                view.setTranslationY(screenHeight / 2 - cardViewHeight / 2 - view.getTop());
            }
        }

        // With cardViewHeight 150 the four-row block is 4 * 150 + 3 * 80 = 840 high, so on a 1920
        // screen the rows sit at y 540, 770, 1000 and 1230.
        float verticalSize = (cardViewHeight * bodyViewsList.size()) + VERTICAL_MARGIN * (bodyViewsList.size() - 1);
        int legIndex = 0;
        for (int bodyIndex = 0; bodyIndex < bodyViewsList.size(); ++bodyIndex) {
            List<View> body = bodyViewsList.get(bodyIndex);
            float horizontalSize = (cardViewWidth * body.size()) + HORIZONTAL_MARGIN * (body.size() - 1);
            float y = screenHeight / 2 - verticalSize / 2 + (cardViewHeight + VERTICAL_MARGIN) * bodyIndex;
            for (int i = 0; i < body.size(); ++i) {
                final View view = body.get(i);
                // Five cards 100 wide on a 1080 screen span 660, so x runs 210, 350, 490, 630,
                // 770.
                float x = screenWidth / 2 - horizontalSize / 2 + (cardViewWidth + HORIZONTAL_MARGIN) * i;
                // Only end values are given, so each body card animates from the translation it
                // holds when the set starts, the centre set above.
                animatorList.add(
                        ObjectAnimator.ofPropertyValuesHolder(
                                view,
                                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x - view.getLeft()),
                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y - view.getTop())
                        )
                );
                // legIndex advances at a row's first card and then its last, so even legs sit on
                // left ends, which move() relies on when it picks the left path; the eight row
                // ends use all eight legs.
                if (i == 0 || i == body.size() - 1) {
                    List<View> legViews = legViewsList.get(legIndex);
                    for (View l : legViews) {
                        l.setTranslationX(x - l.getLeft());
                        l.setTranslationY(y - l.getTop());
                    }
                    legIndex++;
                }
            }
        }
        AnimatorSet ret = new AnimatorSet();
        ret.playTogether(animatorList);
        return ret;
    }

    /**
     * Parks every card with its left/top at the top-right screen corner and copies all cards into
     * allViewList. The body and legs are then drained from the front of a flat copy, 14 cards then
     * 88, so fewer than 102 cards makes get(0) throw.
     */
    private <T extends View> void initView(List<List<T>> cardViewsList) {
        // Copy from cardViewsList
        List<View> ret1 = new ArrayList<>();
        allViewList = new ArrayList<>();
        for (List<T> views : cardViewsList) {
            for (T view : views) {
                view.setTranslationX(screenWidth - view.getLeft());
                view.setTranslationY(0 - view.getTop());
            }
            // Copy all card to one list
            allViewList.addAll(views);
            ret1.addAll(views);
        }

        // spider body
        bodyViewsList = new ArrayList<>();
        for (int i = 0; i < BODY.length; ++i) {
            List<View> viewList = new ArrayList<>();
            for (int j = 0; j < BODY[i]; ++j) {
                viewList.add(ret1.get(0));
                ret1.remove(0);
            }
            bodyViewsList.add(viewList);
        }

        // spider leg
        legViewsList = new ArrayList<>();
        for (int k = 0; k < 8; ++k) {
            List<View> viewList = new ArrayList<>();
            for (int j = 0; j < 11; ++j) {
                View view = ret1.get(0);
                // Legs draw over the body cards.
                view.bringToFront();
                viewList.add(view);
                ret1.remove(0);
            }
            legViewsList.add(viewList);
        }
    }

    private AnimatorSet move() {
        List<Animator> animatorList = new ArrayList<>();
        for (int legIndex = 0; legIndex < legViewsList.size(); ++legIndex) {
            boolean isLeft = legIndex % 2 == 0;
            final List<View> views = legViewsList.get(legIndex);
            final PathMeasure pathMeasure = isLeft ? mLeftLegPathMeasure : mRightLegPathMeasure;
            final float[] legAngle = isLeft ? mLeftLegAngle : mRightLegAngle;
            ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
                // Previous positions start at the curve origin, so the first frame moves each part
                // away from the row end the leg was placed on.
                float[][] moveTo = new float[views.size()][2];
                float[][] moveLast = new float[views.size()][2];

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    for (int partIndex = 0; partIndex < views.size(); ++partIndex) {
                        final View view = views.get(partIndex);
                        // Part partIndex of n goes to (partIndex + 1) / n of the curve length
                        // times value; with 11 parts and value 0.999 the first part reaches about
                        // 9% and the tip 99.9%.
                        pathMeasure.getPosTan(
                                pathMeasure.getLength() * (partIndex + 1) / views.size() * value,
                                moveTo[partIndex], null);
                        // Only the change since the last frame is added, so this motion stacks on
                        // the row-end placement and on the body slide, which adds deltas too.
                        float x = moveTo[partIndex][0] - moveLast[partIndex][0];
                        float y = moveTo[partIndex][1] - moveLast[partIndex][1];
                        view.setTranslationX(view.getTranslationX() + x);
                        view.setTranslationY(view.getTranslationY() + y);
                        float rotation = getRotation(legAngle, partIndex, value);
                        view.setRotation(rotation);
                        moveLast[partIndex][0] = moveTo[partIndex][0];
                        moveLast[partIndex][1] = moveTo[partIndex][1];
                    }
                }
            };

            ValueAnimator animator1 = ValueAnimator.ofFloat(0f, 0.999f);
            animator1.setDuration(DURATION_LEG_SHOW);
            // animator2 shares this listener and starts at the same 0.999, so moveLast lines up
            // and the leg does not jump between them.
            animator1.addUpdateListener(listener);

            ValueAnimator animator2 = ValueAnimator.ofFloat(0.999f, 0.7f);
            // Legs 0, 1, 4 and 5 (rows 0 and 2) start one 200 ms swing later and repeat once less,
            // so both groups run 2600 ms in all but swing out of phase.
            if (legIndex == 0 || legIndex == 1 || legIndex == 4 || legIndex == 5) {
                animator2.setStartDelay(DURATION_LEG_SHRINK);
                animator2.setRepeatCount(11);
            } else {
                animator2.setRepeatCount(12);
            }
            animator2.setDuration(DURATION_LEG_SHRINK);
            animator2.setRepeatMode(ValueAnimator.REVERSE);
            animator2.addUpdateListener(listener);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animator1, animator2);
            animatorList.add(animatorSet);
            legAnimList.add(animatorSet);
        }
        // Apply spider body moving
        final AnimatorSet ret = new AnimatorSet();
        for (int i = 0; i < allViewList.size(); ++i) {
            final View view = allViewList.get(i);
            // Every card slides down screenHeight / 2 over 2500 ms, starting at 900 ms, once the
            // legs have extended and swung once.
            final ValueAnimator valueAnim = ValueAnimator.ofInt(0, (int) (screenHeight / 2));
            valueAnim.setDuration(DURATION_SPIDER_MOVE);
            valueAnim.setStartDelay(DURATION_LEG_SHOW + DURATION_LEG_SHRINK);
            valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int y = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int value = (int) animation.getAnimatedValue();
                    int deltaY = value - y;
                    view.setTranslationY(view.getTranslationY() + deltaY);
                    y = value;
                }
            });
            animatorList.add(valueAnim);
        }
        ret.playTogether(animatorList);
        return ret;
    }

    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> cardViewsList, final float cardViewWidth, final float cardViewHeight, float screenWidth, float screenHeight, Animator.AnimatorListener finishListener) {

        // Set first because initView and initPosition read these sizes from the fields.
        this.cardViewWidth = cardViewWidth;
        this.cardViewHeight = cardViewHeight;

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Allocate cards to body and legs
        this.initView(cardViewsList);
        // Set init data, such as path and angle.
        this.initData();
        // Set the view items to the center position, then lay out the body.
        Animator initAnim = this.initPosition();
        // Legs stay transparent through the layout and show only once it ends, just before the leg
        // motion.
        initAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (List<View> viewList : legViewsList) {
                    for (View view : viewList) {
                        view.setAlpha(1f);
                    }
                }
            }
        });

        AnimatorSet playAnim = this.move();

        AnimatorSet animator = new AnimatorSet();
        // set card at center position, and then move
        animator.playSequentially(initAnim, playAnim);
        // Both listeners sit on the outer set, so they fire once after the layout and the whole
        // walk end.
        animator.addListener(finishListener);
        animator.addListener(getResetListener(cardViewsList));

        List<AnimatorSet> animList = new ArrayList<>();
        animList.add(animator);
        return new CardAnimator(animList);
    }

}
