/*
 * Builds a two-phase card animation in which a deck of cards gathers into a spider and then walks
 * down the screen. genAnimation first calls initView, which splits the card lists into four body
 * rows and eight eleven-card legs. It then calls initData, which builds mirrored leg curves and
 * angle tables; initPosition and move both read these groups and must run after them. The returned
 * set plays the assembly, where body rows slide into a stack with the legs hidden at the row ends.
 * It then plays the walk, where legs unfold along curves and pulse while every card slides
 * downward.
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

/**
 *    蜘蛛动画。
 */
public class SpiderAnimation2 extends BaseCardsAnimation {

    /**
     * Both margins are zero, so the cards in a row touch edge to edge and the rows stack exactly
     * one card height apart.
     */
    private static final float VERTICAL_MARGIN = 0; // vertical margin between cards
    private static final float HORIZONTAL_MARGIN = 0; // horizontal margin between cards
    private static final long DURATION_LEG_SHRINK = 200; // the animation's duration of leg shrinking

    private static final long DURATION_SPIDER_MOVE = 3000; // The animation of the spider move along the screen
    private static final long DURATION_LEG_SHOW = 700; // The animation of legs of the spider get out of its body
    /**
     * These rows hold 14 cards in all. The first and last card of each row anchor one leg, so the
     * four rows yield the eight legs built in initView.
     */
    private static final int[] BODY = {5, 4, 3, 2};// number of cards in each body row

    private List<View> allViewList; // all card views
    private List<List<View>> legViewsList; // card views for spider legs animation
    private List<List<View>> bodyViewsList; // card views for spider body animation
    private PathMeasure mLeftLegPathMeasure; // left leg animation
    private PathMeasure mRightLegPathMeasure; // right leg animation
    /**
     * Each table holds one angle per card of a leg (eleven), indexed by the card's position along
     * the leg; each right value is the left one negated.
     */
    private float[] mLeftLegAngle; // rotation angles of left legs
    private float[] mRightLegAngle; // rotation angles of right legs

    private float cardViewWidth;
    private float cardViewHeight;
    private float screenWidth;
    private float screenHeight;

    private List<Animator> legAnimList = new ArrayList<>();

    // interpolated rotation angle of a leg card at the given animation fraction
    private float getRotation(float[] angle, int index, float fraction) {
        // Scales the card's index within its leg by the animation fraction and interpolates
        // linearly between the two neighbouring table entries. For example, index 3 at fraction
        // 0.5 gives 1.5, so the result is halfway between 132 and 80, which is 106. Index 0 always
        // yields angle[0], and with eleven cards and a fraction of at most 1 the scaled index
        // never passes the last entry.
        float tempFraction = index * fraction;
        int leftIndex = (int) Math.floor(tempFraction);
        float leftValue = angle[leftIndex];
        int rightIndex = (int) Math.ceil(tempFraction);
        // When the scaled index is a whole number both neighbours coincide, which also keeps the
        // division below from being by zero.
        if (rightIndex == leftIndex) {
            return leftValue;
        }
        float rightValue = angle[rightIndex];
        return leftValue + (tempFraction - leftIndex) / (rightIndex - leftIndex) * (rightValue - leftValue);
    }

    private void initData() {
        // Quadratic curve from the leg's origin through control point (-150,-240) to (-340,240);
        // the right leg mirrors it across the y axis. Coordinates are offsets added to a card's
        // translation, not screen positions.
        Path mPathLeft = new Path();
        mPathLeft.moveTo(0, 0);
        mPathLeft.quadTo(-150, -240, -340, 240);

        Path mPathRight = new Path();
        mPathRight.moveTo(0, 0);
        mPathRight.quadTo(150, -240, 340, 240);

        // forceClosed is false, so the measured length covers only the open curve and not a
        // segment back to the origin.
        mLeftLegPathMeasure = new PathMeasure(mPathLeft, false);
        mRightLegPathMeasure = new PathMeasure(mPathRight, false);

        mLeftLegAngle = new float[] {150, 132, 80, 50, 45, 40, 35, 30, 25, 20, 15};
        // Negated angles make right legs turn opposite to left legs, matching their mirrored path.
        mRightLegAngle = new float[mLeftLegAngle.length];
        for(int i = 0; i < mLeftLegAngle.length; i++) {
            mRightLegAngle[i] = -mLeftLegAngle[i];
        }
    }

    // initialize the position of all the cards
    private <T extends View> AnimatorSet initPosition() {
        // First snaps every leg and body card to the screen centre with no animation, then returns
        // a set that slides body cards into their rows. Leg cards are moved again, also instantly,
        // under the row end cards and stay transparent until genAnimation's end listener sets
        // their alpha to 1.
        ArrayList<Animator> animatorList = new ArrayList<>();

        // initialize the position of leg cards
        for(List<View> views : legViewsList) {
            for(View view : views) {
                view.setAlpha(0);
                // Translation is relative to the laid-out left and top, so subtracting them puts
                // the card's top-left corner at the given screen coordinate.
                view.setTranslationX(screenWidth / 2 - cardViewWidth / 2 - view.getLeft());
                view.setTranslationY(screenHeight / 2 - cardViewHeight / 2 - view.getTop());
            }
        }

        // initialize the position of body cards
        for(List<View> views : bodyViewsList) {
            for (View view : views) {
                view.setTranslationX(screenWidth / 2 - cardViewWidth / 2 - view.getLeft());
                view.setTranslationY(screenHeight / 2 - cardViewHeight / 2 - view.getTop());
            }
        }

        int currentRow = 0;
        for(int i = 0; i < bodyViewsList.size(); i++) {
            List<View> viewList = bodyViewsList.get(i);
            float rowWidth = cardViewWidth * viewList.size() + (viewList.size() - 1) * HORIZONTAL_MARGIN;
            // Rows start 200 pixels from the top and stack downward; with zero margins, row 2 sits
            // at 200 + 2 × cardHeight.
            float y = (cardViewHeight + VERTICAL_MARGIN) * i;
            y = y + 200;
            for(int j = 0; j < viewList.size(); j++) {
                View view = viewList.get(j);
                // Centres the row horizontally. With screenWidth 1080, cardWidth 100 and a
                // five-card row, rowWidth is 500, so the cards sit at x 290, 390, 490 and so on.
                float x = screenWidth / 2 - rowWidth / 2 + (cardViewWidth + HORIZONTAL_MARGIN) * j;

                animatorList.add(ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("translationX",
                                x - view.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY",
                                y - view.getTop())
                ));

                // Only the first and last card of a row get legs, and currentRow counts the legs
                // taken. Row i therefore uses leg 2i at its left end and leg 2i+1 at its right
                // end, which is why move treats even legs as left legs. Every BODY row has at
                // least two cards, so each row consumes exactly two legs.
                if(j == 0 || j == viewList.size() - 1) {
                    List<View> legViews = legViewsList.get(currentRow);
                    for(View view1 : legViews) {
                        // Each leg is placed at the end card's final target rather than animated,
                        // so it waits hidden where that body card will arrive.
                        view1.setTranslationX(x - view1.getLeft());
                        view1.setTranslationY(y - view1.getTop());
                    }
                    currentRow++;
                }
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        return animatorSet;
    }

    // initialize the position and view information of card
    private <T extends View> void initView(List<List<T>> lists) {
        // Cards are consumed in list order: the first 14 become body rows and the next 88 become
        // legs. With fewer than 102 cards, tempViews.get(0) throws IndexOutOfBoundsException.
        List<T> tempViews = new ArrayList<>();
        allViewList = new ArrayList<>();
        // initialize translationX of every card and add them to the allViewList
        for(List<T> views : lists) {
            for(T view : views) {
                // Parks every card with its top-left corner at the screen's right edge and top.
                // Cards used by the spider are recentred by initPosition, while any extra cards
                // stay here but still receive the downward slide in move.
                view.setTranslationX(screenWidth - view.getLeft());
                view.setTranslationY(0 - view.getTop());
            }
            allViewList.addAll(views);
            tempViews.addAll(views);
        }

        // initialize body view
        bodyViewsList = new ArrayList<>();
        for (int rowSize : BODY) {
            ArrayList<View> views = new ArrayList<>();
            for (int j = 0; j < rowSize; j++) {
                views.add(tempViews.get(0));
                tempViews.remove(0);
            }
            bodyViewsList.add(views);
        }

        // initialize leg view
        legViewsList = new ArrayList<>();
        for (int j = 0; j < 8; j++) {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < 11; i++) {
                T view = tempViews.get(0);
                // Raising each leg card in its parent's drawing order draws the legs over the body
                // cards, with later legs above earlier ones.
                view.bringToFront();
                views.add(view);
                tempViews.remove(0);
            }
            legViewsList.add(views);
        }
    }

    // the whole move consists of two animations
    private AnimatorSet move() {
        // Collects the leg animators and the per-card slide animators into one list that is played
        // together; their timings all end at 3900 ms.
        ArrayList<Animator> animatorList = new ArrayList<>();

        for(int i = 0; i < legViewsList.size(); i++) {
            // Matches initPosition's numbering: even legs hang from a row's first card, odd legs
            // from its last.
            boolean isLeft = i % 2 == 0;
            List<View> viewList = legViewsList.get(i);
            PathMeasure pathMeasure = isLeft ? mLeftLegPathMeasure : mRightLegPathMeasure;
            float[] angle = isLeft ? mLeftLegAngle : mRightLegAngle;

            // leg move along the path
            final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                // State shared by both animators of this leg. tan receives the current path point
                // and tempTan keeps the previous one, starting at the path origin (0,0). Each card
                // is moved by the difference rather than set to an absolute value, so the
                // concurrent downward slide adds to the leg motion and the pulse continues from
                // where the unfold stopped.
                float [][] tan = new float[viewList.size()][2];
                float [][] tempTan = new float[viewList.size()][2];
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    for(int i = 0; i < viewList.size(); i++) {
                        View view = viewList.get(i);
                        // Card i of n sits at (i+1)/n of the curve length scaled by value, so
                        // cards spread along the leg with the last one at the tip. For 11 cards at
                        // value 0.999, the last card is at 99.9% of the length and the first at
                        // about 9%.
                        float length = pathMeasure.getLength()
                                * (i + 1) / viewList.size() * value;
                        pathMeasure.getPosTan(length, tan[i], null);

                        float translationX = view.getTranslationX() + (tan[i][0] - tempTan[i][0]);
                        float translationY = view.getTranslationY() + (tan[i][1] - tempTan[i][1]);

                        view.setTranslationX(translationX);
                        view.setTranslationY(translationY);

                        view.setRotation(getRotation(angle, i, value));

                        tempTan[i][0] = tan[i][0];
                        tempTan[i][1] = tan[i][1];
                    }


                }
            };

            ValueAnimator animatorIncrease = ValueAnimator.ofFloat(0, 0.999f);
            animatorIncrease.setDuration(DURATION_LEG_SHOW);
            animatorIncrease.addUpdateListener(animatorUpdateListener);

            // After a 700 ms unfold, the leg pulses between 0.999 and 0.7 of its reach, reversing
            // on each repeat.
            ValueAnimator animatorShrink = ValueAnimator.ofFloat(0.999f, 0.7f);
            // Legs 0, 1, 4 and 5 (rows 0 and 2) start 200 ms later with one repeat fewer, so they
            // alternate with rows 1 and 3 but all legs end together. Both take 3200 ms (200 + 15 ×
            // 200 against 16 × 200) and end at 3900 ms. Delayed legs end on a forward run at 0.7,
            // the others on a reversed run at 0.999.
            if (i == 0 || i == 1 || i ==4 || i == 5) {
                animatorShrink.setStartDelay(DURATION_LEG_SHRINK);
                animatorShrink.setRepeatCount(14);
            } else {
                animatorShrink.setRepeatCount(15);
            }
            animatorShrink.setDuration(DURATION_LEG_SHRINK);
            animatorShrink.setRepeatMode(ValueAnimator.REVERSE);
            animatorShrink.addUpdateListener(animatorUpdateListener);

            AnimatorSet legAnimators = new AnimatorSet();
            legAnimators.playSequentially(animatorIncrease, animatorShrink);
            animatorList.add(legAnimators);

            legAnimList.add(legAnimators);
        }

        AnimatorSet spiderMoveAnimators = new AnimatorSet();

        for (int i = 0; i < allViewList.size(); i++) {
            final View view = allViewList.get(i);

            // Slides every card down by screenHeight over 3000 ms after a 900 ms delay, ending at
            // 3900 ms like the legs. Each frame adds only the change since the last frame, so the
            // leg offsets are kept.
            final ValueAnimator animator = ValueAnimator.ofInt(0, (int) screenHeight);
            animator.setDuration(DURATION_SPIDER_MOVE);
            animator.setStartDelay(900);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Starts at 0, matching the animator's first value, so the first frame moves by
                // the full value.
                int lastValue;
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    float translationY = view.getTranslationY() + (value - lastValue);
                    view.setTranslationY(translationY);
                    lastValue = value;
                }
            });

            animatorList.add(animator);
        }

        spiderMoveAnimators.playTogether(animatorList);

        return spiderMoveAnimators;
    }

    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> lists, float cardWidth,
                                       float cardHeight, float screenWidth, float screenHeight,
                                                      Animator.AnimatorListener animatorListener) {
        // Dimensions must be stored before initView, initPosition and move read them.
        this.cardViewWidth = cardWidth;
        this.cardViewHeight = cardHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        initView(lists);
        initData();

        AnimatorSet initPositionAnimator = initPosition();
        // Leg cards stay transparent while the body assembles and appear only when the assembly
        // ends, just before the walk starts.
        initPositionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (List<View> views : legViewsList) {
                    for (View view : views) {
                        view.setAlpha(1);
                    }
                }
            }
        });
        AnimatorSet moveSpiderBankAnimator = move();
        AnimatorSet animatorSet = new AnimatorSet();
        // The assembly plays before the walk; the caller's listener and the base class reset
        // listener are attached to this outer set.
        animatorSet.playSequentially(initPositionAnimator, moveSpiderBankAnimator);
        animatorSet.addListener(animatorListener);
        animatorSet.addListener(getResetListener(lists));
        List<AnimatorSet> animatorSetList = new ArrayList<>();
        animatorSetList.add(animatorSet);

        return new CardAnimator(animatorSetList);
    }
}
