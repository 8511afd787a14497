/*
 * Builds a two-phase sequence over at least 102 views. First, 14 views slide from the container
 * center into rows of 5, 4, 3 and 2 that are packed edge to edge, starting 200 pixels from the
 * top. Then eight stacks of 11 views arc out from the row ends and bob for 3200 ms, while every
 * view falls the full container height over 3000 ms. collectViews, initPaths and the grid and
 * flight builders share state through fields, so createAnimation calls them in that order.
 */
package app.animation2;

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
 * 分散、飞舞动画
 */
public class ScatterFlyLongAnimation extends AnimationStrategy {

    /**
     * Sum 14 is how many views the rows take; the four rows have eight ends, one per column of 11.
     */
    private static final int[] ROW_SIZES = new int[]{5, 4, 3, 2};

    private List<Animator> animators = new ArrayList<>();
    private List<View> allViews;
    private List<List<View>> groups;
    private List<List<View>> columns;
    private float itemWidth;
    private float itemHeight;
    private float containerWidth;
    private float containerHeight;
    private PathMeasure leftPath;
    private PathMeasure rightPath;
    private float[] leftAngles;
    private float[] rightAngles;

    @Override
    public <T extends View> AnimationResult createAnimation(List<List<T>> views,
                                                            float itemWidth, float itemHeight,
                                                            float containerWidth, float containerHeight,
                                                            Animator.AnimatorListener listener) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;

        collectViews(views);

        List<AnimatorSet> cycleAnimations = new ArrayList<>();
        initPaths();

        AnimatorSet gridAnimator = createGridAnimator();

        // Column views, hidden during the grid phase and already sitting on the row ends, become
        // visible only after every row view has arrived.
        gridAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //items排列完成之后，显示
                for (List<View> columnViews : columns) {
                    for (View itemView : columnViews) {
                        itemView.setAlpha(1f);
                    }
                }
            }
        });

        AnimatorSet flightAnimator = createFlightAnimator();
        AnimatorSet cycleAnimatorSet = new AnimatorSet();

        cycleAnimatorSet.playSequentially(gridAnimator, flightAnimator);
        cycleAnimatorSet.addListener(listener);
        cycleAnimatorSet.addListener(buildListener(views));
        cycleAnimations.add(cycleAnimatorSet);
        return new AnimationResult(cycleAnimations);
    }

    /**
     * Views are taken in list order: the first 14 form the rows, the next 88 the columns, and any
     * extra land only in allViews. Fewer than 102 makes get(0) throw IndexOutOfBoundsException.
     */
    private <T extends View> void collectViews(List<List<T>> views) {
        List<View> columnViews = new ArrayList<>();
        allViews = new ArrayList<>();
        for (List<T> col : views) {
            for (T item : col) {
                // Adding translation to layout position parks each view at x = containerWidth,
                // just past the right edge, and at y 0.
                item.setTranslationX(containerWidth - item.getLeft());
                item.setTranslationY(0 - item.getTop());
            }
            allViews.addAll(col);
            columnViews.addAll(col);
        }

        groups = new ArrayList<>();
        for (int i = 0; i < ROW_SIZES.length; i++) {
            List<View> oneGroup = new ArrayList<>();
            for (int j = 0; j < ROW_SIZES[i]; j++) {
                oneGroup.add(columnViews.get(0));
                columnViews.remove(0);
            }
            groups.add(oneGroup);
        }
        columns = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            List<View> oneCol = new ArrayList<>();
            for (int j = 0; j < 11; j++) {
                //将此项放到最顶层
                View myView = columnViews.get(0);
                // Each column view moves to the end of its parent's child order, so column views
                // draw over the row views and later ones over earlier ones.
                myView.bringToFront();
                oneCol.add(myView);
                columnViews.remove(0);
            }
            columns.add(oneCol);
        }
    }

    private <T extends View> AnimatorSet createGridAnimator() {
        List<Animator> gridAnimators = new ArrayList<>();
        for (List<View> col : columns) {
            for (View item : col) {
                item.setAlpha(0f);
                item.setTranslationX(containerWidth / 2f - itemWidth / 2f - item.getLeft());
                item.setTranslationY(containerHeight / 2f - itemHeight / 2f - item.getTop());
            }
        }
        for (List<View> group : groups) {
            for (View item : group) {
                item.setTranslationX(containerWidth / 2f - itemWidth / 2f - item.getLeft());
                item.setTranslationY(containerHeight / 2f - itemHeight / 2f - item.getTop());
            }
        }

        float horizontalPadding = 0f;
        float verticalPadding = 0f;


        // Used as the fixed y of the first row, not as a height. With itemHeight 100 and no gap,
        // rows sit at y 200, 300, 400 and 500 whatever the container height.
        float totalHeight = 200f;
        int leftColumn = 0;
        for (int i = 0; i < groups.size(); i++) {
            List<View> group = groups.get(i);
            float groupWidth = itemWidth * group.size() + (group.size() - 1) * horizontalPadding;
            float groupY = totalHeight + i * (itemHeight + verticalPadding);
            for (int j = 0; j < group.size(); j++) {
                View item = group.get(j);
                // With itemWidth 100 in a 1080-wide container, the 5-item row spans 500 with slots
                // at x 290 to 690, and the 2-item row has slots at 440 and 540.
                float circleX = containerWidth / 2f - groupWidth / 2f + j * (itemWidth + horizontalPadding);
                gridAnimators.add(ObjectAnimator.ofPropertyValuesHolder(item,
                        PropertyValuesHolder.ofFloat("translationX",
                                circleX - item.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY",
                                groupY - item.getTop())
                ));

                // Row ends hand out columns 0 to 7 in turn, even indices on left ends and odd on
                // right; stacks are placed instantly since they are invisible.
                if (j == 0 || j == group.size() - 1) {
                    for (View columnView : columns.get(leftColumn)) {
                        columnView.setTranslationX(circleX - columnView.getLeft());
                        columnView.setTranslationY(groupY - columnView.getTop());
                    }
                    leftColumn++;
                }
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(gridAnimators);

        return animatorSet;
    }

    private void initPaths() {
        Path left = new Path();
        left.moveTo(0, 0);
        left.quadTo(-150f, -240f, -340, +240f);
        Path right = new Path();
        right.moveTo(0, 0);
        right.quadTo(150f, -240f, 340, +240f);
        leftPath = new PathMeasure(left, false);
        rightPath = new PathMeasure(right, false);
        // One angle per view of an 11-view column; view 0 always gets angles[0], and view i nears
        // angles[i] as progress nears 1.
        leftAngles = new float[]{150f, 132f, 80f, 50f, 45f, 40f, 35f, 30f, 25f, 20f, 15f};
        rightAngles = new float[leftAngles.length];
        for (int i = 0; i < leftAngles.length; i++) {
            rightAngles[i] = -leftAngles[i];
        }
    }

    private AnimatorSet createFlightAnimator() {

        List<Animator> flyAnimators = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            boolean left = i % 2 == 0;
            final int columnIndex = i;
            final List<View> column = columns.get(i);
            final PathMeasure pathMearsure = left ? leftPath : rightPath;
            final float[] angles = left ? leftAngles : rightAngles;

            ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
                    new ValueAnimator.AnimatorUpdateListener() {
                        // Positions live in the listener that animIn and animFloat share, so the
                        // bobbing run continues from where the arc stopped without a jump.
                        float[][] startPositions = new float[column.size()][2];
                        float[][] lastPositions = new float[column.size()][2];

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            for (int i = 0; i < column.size(); i++) {
                                View view = column.get(i);

                                // The curve share grows with position: of 11 views, the first
                                // travels 1/11 of the length and the last the whole curve. Only
                                // frame-to-frame deltas are applied, so the fall still adds to
                                // translationY.
                                float length = pathMearsure.getLength() * (i + 1) / column.size() * value;
                                pathMearsure.getPosTan(length, startPositions[i], null);
                                float dx = startPositions[i][0] - lastPositions[i][0];
                                float dy = startPositions[i][1] - lastPositions[i][1];
                                view.setTranslationX(view.getTranslationX() + dx);
                                view.setTranslationY(view.getTranslationY() + dy);
                                view.setRotation(interpolateRotation(angles, i, value));

                                lastPositions[i][0] = startPositions[i][0];
                                lastPositions[i][1] = startPositions[i][1];
                            }
                        }
                    };


            ValueAnimator animIn = ValueAnimator.ofFloat(0f, 0.999f);
            animIn.setDuration(700);
            animIn.addUpdateListener(animatorUpdateListener);

            // Both branches last 3200 ms: 200 ms delay plus 15 plays of 200 ms, or 16 plays
            // without delay. With REVERSE, columns 0, 1, 4 and 5 end at 0.7 and the rest at 0.999.
            ValueAnimator animFloat = ValueAnimator.ofFloat(0.999f, 0.7f);
            if (columnIndex == 0 || columnIndex == 1 || columnIndex == 4 || columnIndex == 5) {
                animFloat.setStartDelay(200);
                animFloat.setRepeatCount(14);
            } else {
                animFloat.setRepeatCount(15);
            }
            animFloat.setDuration(200);
            animFloat.setRepeatMode(ValueAnimator.REVERSE);
            animFloat.addUpdateListener(animatorUpdateListener);

            AnimatorSet setSequential = new AnimatorSet();
            setSequential.playSequentially(animIn, animFloat);
            flyAnimators.add(setSequential);

            animators.add(setSequential);
        }

        AnimatorSet fallBackSet = new AnimatorSet();


        for (int i = 0; i < allViews.size(); i++) {
            final View theView = allViews.get(i);

            // Drops every view the full container height. The drop ends at 900 + 3000 = 3900 ms,
            // the same moment the flights end at 700 + 3200.
            ValueAnimator itemAnimator = ValueAnimator.ofInt(0, (int) containerHeight);
            itemAnimator.setDuration(3000);
            itemAnimator.setStartDelay(900);
            itemAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int lastValue;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // lastValue starts at 0 like the animator, so the summed deltas equal the
                    // truncated container height when the last frame lands on the end value.
                    int dy = (int) (value - lastValue);
                    theView.setTranslationY(theView.getTranslationY() + dy);

                    lastValue = value;
                }
            });
            flyAnimators.add(itemAnimator);
        }

        // flight and fall animations run together
        fallBackSet.playTogether(flyAnimators);

        return fallBackSet;
    }


    /**
     * Linear blend of the two entries around position * value. Example: position 10, value 0.7
     * gives index 7.0, a whole number, so angles[7] = 30 is returned directly. position * value
     * must stay at most angles.length - 1.
     */
    private float interpolateRotation(float[] angles, int position, float value) {

        float scaledIndex = position * value;

        int lowerIndex = (int) Math.floor(scaledIndex);
        int higherIndex = (int) Math.ceil(scaledIndex);
        if (higherIndex == lowerIndex) {
            return angles[lowerIndex];
        }
        float deltaPixel = angles[higherIndex] - angles[lowerIndex];

        return (scaledIndex - lowerIndex) / (higherIndex - lowerIndex) * deltaPixel + angles[lowerIndex];
    }


}
