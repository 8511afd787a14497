/*
 * Builds a three-stage effect over a grid of views. Every view is first parked at the top-right
 * corner, then fourteen of them fly into a centred pyramid of rows while eighty-eight more wait
 * hidden at the row ends. Those column views then sweep out along curves and wobble while every
 * view drops down the container. createAnimation stores the sizes, groupViews splits the input
 * into rowGroups and columnGroups, and initPathsAndAngles builds the curves and tilt tables. The
 * two create methods read that shared state, so the calls must keep that order.
 */
package app.animation;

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

public class PathWaveAnimation extends BaseAnimation {

    private List pathSets = new ArrayList();

    private float itemHeight;
    private float itemWidth;

    private float containerWidth;

    private float containerHeight;

    /**
     * Curves measured so that a distance along them gives an x/y offset from the path start;
     * even-indexed columns use the left curve, odd ones the right.
     */
    private PathMeasure leftMeasure;
    private PathMeasure rightMeasure;

    /**
     * Rotation in degrees for each position in a column, read through interpolateAngle;
     * negatedAngles mirrors it for the columns that bend right.
     */
    private float[] angles;
    private float[] negatedAngles;

    /**
     * Sizes of the four pyramid rows: 5+4+3+2 = 14 views taken from the front of the input before
     * the columns are filled.
     */
    private static final int[] rowCounts = {5, 4, 3, 2};

    private List allViews;
    private List rowGroups;
    private List columnGroups;

    /**
     * Maps a view's index and the animation fraction onto the angle table and blends the two
     * nearest entries. Example: index 5 at 0.5 gives ratio 2.5, halfway between angles[2]=80 and
     * angles[3]=50, so 65; index 4 at 0.5 lands exactly on angles[2]. Since from and to differ by
     * one, percent is just the fractional part. Index times fraction must stay at or below 10 for
     * the 11-entry table.
     */
    private float interpolateAngle(float[] angles, int index, float animatedValue) {
        float ratio = index * animatedValue;
        int from = (int) Math.floor(ratio);
        int to = (int) Math.ceil(ratio);
        float startAngle = angles[from];
        // a whole-number ratio has nothing to interpolate
        if (to == from) {
            return startAngle;
        }
        float endAngle = angles[to];
        float percent = (ratio - from) / (to - from);

        return ((endAngle - startAngle) * percent) + startAngle;
    }

    private void initPathsAndAngles() {

        Path leftPath = new Path();
        leftPath.moveTo(0, 0);
        // Both curves start at the origin so getPosTan yields offsets; the control point lies
        // above the start, so the path rises before ending 340 px to the side and 240 px below.
        leftPath.quadTo(-150f, -240f, -340f, 240f);

        Path rightPath = new Path();
        rightPath.moveTo(0, 0);
        rightPath.quadTo(150f, -240f, 340f, 240f);


        leftMeasure = new PathMeasure(leftPath, false);
        rightMeasure = new PathMeasure(rightPath, false);

        angles = new float[]{150, 132, 80, 50, 45, 40,
                35, 30, 25, 20, 15};

        negatedAngles = new float[angles.length];

        for (int i = 0; i < angles.length; i++) {

            negatedAngles[i] = -angles[i];

        }
    }

    /**
     * Places every grouped view and returns an animator that moves only the row views into a
     * centred pyramid. The column views are repositioned instantly rather than animated, so they
     * have to stay hidden until this set ends.
     */
    private AnimatorSet createGatherAnimator() {
        List<Animator> animators = new ArrayList();

        //隐藏列
        for (List column : (List<List>) columnGroups) {
            for (View view : (List<View>) column) {
                view.setAlpha(0f);
                // A translation is the target minus the layout position, so this centres the item
                // in the container wherever it sits in its parent.
                view.setTranslationX(containerWidth / 2.0f - itemWidth / 2.0f - view.getLeft());
                view.setTranslationY(containerHeight / 2.0f - itemHeight / 2.0f - view.getTop());
            }
        }

        for (List row : (List<List>) rowGroups) {
            for (View view : (List<View>) row) {
                view.setTranslationX(containerWidth / 2.0f - itemWidth / 2.0f - view.getLeft());
                view.setTranslationY(containerHeight / 2.0f - itemHeight / 2.0f - view.getTop());
            }
        }

        int totalRows = rowGroups.size();
        // Both gaps are zero, so row items touch edge to edge and rows are stacked exactly one
        // itemHeight apart.
        float horizontalGap = com.blankj.utilcode.util.SizeUtils.dp2px(0f);
        float verticalGap = com.blankj.utilcode.util.SizeUtils.dp2px(0f);

        int index = 0;
        for (int i = 0; i < rowGroups.size(); i++) {
            List<View> row = (List) rowGroups.get(i);
            int rowCount = row.size();

            float rowWidth = (rowCount * itemWidth) + ((rowCount - 1) * horizontalGap);
            // Rows start 200 dp below the top and step down one itemHeight each.
            float top = (i * (itemHeight + verticalGap)) + com.blankj.utilcode.util.SizeUtils.dp2px(200f);

            for (int j = 0; j < rowCount; j++) {
                View view = row.get(j);

                // Example: containerWidth 1000 and itemWidth 100 give a 500 px first row, so j=0
                // lands at 250 and j=4 at 650.
                float left = containerWidth / 2.0f - (rowWidth / 2.0f) + (j * (itemWidth + horizontalGap));
                Animator animator = ObjectAnimator.ofPropertyValuesHolder(view
                        , PropertyValuesHolder.ofFloat("translationX", left - view.getLeft())
                        , PropertyValuesHolder.ofFloat("translationY", top - view.getTop()));

                animators.add(animator);

                // Each row hands its two end slots to the next two columns in order: columns 0 and
                // 1 start at row 0's left and right ends, 2 and 3 at row 1's, and so on. Four rows
                // of at least two items use exactly the eight columns. These positions are set
                // immediately, before the animator plays, and replace the centring above.
                if (j == 0 || j == rowCount - 1) {

                    List<View> column = (List<View>) columnGroups.get(index);

                    for (View v : column) {
                        v.setTranslationX(left - v.getLeft());
                        v.setTranslationY(top - v.getTop());
                    }
                    index++;
                }
            }

        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);

        return set;
    }


    /**
     * Splits the views in input order into four rows and then eight columns of eleven. The input
     * must hold at least 102 views or get(0) throws, and any views beyond that exist only in
     * allViews.
     */
    private void groupViews(List groups) {

        List<View> viewList = new ArrayList();

        allViews = new ArrayList();

        for (List list : (List<List>) groups) {

            for (View view : (List<View>) list) {

                // Puts each view's top-left at (containerWidth, 0); views that no later step moves
                // keep this position.
                view.setTranslationX(containerWidth - view.getLeft());
                view.setTranslationY(0 - view.getTop());
            }


            allViews.addAll(list);
            viewList.addAll(list);
        }


        rowGroups = new ArrayList();

        for (int i = 0; i < rowCounts.length; i++) {
            int rowCount = rowCounts[i];

            List groupList = new ArrayList();

            for (int j = 0; j < rowCount; j++) {

                groupList.add(viewList.get(0));
                viewList.remove(0);
            }

            rowGroups.add(groupList);
        }

        columnGroups = new ArrayList();

        int columnCount = 8;
        int rowCount = 11;

        for (int i = 0; i < columnCount; i++) {

            List groupList = new ArrayList();

            for (int j = 0; j < rowCount; j++) {

                View view = viewList.get(0);
                // Raises each column view above the row views in the parent's drawing order.
                view.bringToFront();

                groupList.add(view);
                viewList.remove(0);
            }

            columnGroups.add(groupList);

        }
    }

    /**
     * Builds one set per column and one fall animator per view, and returns them all in a single
     * playTogether set. The columns start sweeping at once, and the fall begins 900 ms later,
     * after the 700 ms climb.
     */
    private AnimatorSet createPathAnimator() {
        List<Animator> animators = new ArrayList();

        for (int i = 0; i < columnGroups.size(); i++) {

            boolean isEven = (i % 2) == 0;

            List<View> column = (List<View>) columnGroups.get(i);


            PathMeasure pathMeasure = isEven ? leftMeasure : rightMeasure;
            float[] angles = isEven ? this.angles : this.negatedAngles;


            // Shared by the climb and vibrate animators, so lastPositions carries over between
            // them. It adds only the change since the previous frame, which keeps the translation
            // set by the gather step and lets the fall animator add its own y offset to the same
            // views.
            ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
                float[][] positions = new float[column.size()][2];
                float[][] lastPositions = new float[column.size()][2];

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();

                    for (int i = 0; i < column.size(); i++) {

                        View view = column.get(i);

                        float length = pathMeasure.getLength();

                        // Views further down the column travel a larger share of the curve: with
                        // 11 views, view 0 covers 1/11 of its length at fraction 1 and view 10 the
                        // whole length, so the column fans out.
                        float distance = ((length * (i + 1)) / column.size()) * animatedValue;

                        pathMeasure.getPosTan(distance, positions[i], null);

                        float xOffset = positions[i][0] - lastPositions[i][0];
                        float yOffset = positions[i][1] - lastPositions[i][1];

                        view.setTranslationX(view.getTranslationX() + xOffset);
                        view.setTranslationY(view.getTranslationY() + yOffset);
                        view.setRotation(interpolateAngle(angles, i, animatedValue));

                        lastPositions[i][0] = positions[i][0];
                        lastPositions[i][1] = positions[i][1];
                    }
                }
            };


            final long defaultDuration = 700;


            ValueAnimator upAnimator = ValueAnimator.ofFloat(0, 0.999f);
            upAnimator.setDuration(defaultDuration);
            upAnimator.addUpdateListener(listener);

            // Swings back and forth between 0.999 and 0.7, so each view slides partway back along
            // its curve and out again.
            ValueAnimator vibrateAnimator = ValueAnimator.ofFloat(0.999f, 0.7f);

            // Columns 0, 1, 4 and 5 start 200 ms late but repeat once less, so both kinds last
            // 3200 ms (200 + 15×200 and 16×200). With REVERSE, 15 plays end at 0.7 and 16 plays
            // end at 0.999.
            if (i == 0 || i == 1|| i == 4|| i == 5) {
                vibrateAnimator.setStartDelay(200);
                vibrateAnimator.setRepeatCount(14);
            } else {
                vibrateAnimator.setRepeatCount(15);
            }

            vibrateAnimator.setDuration(200);
            vibrateAnimator.setRepeatMode(ValueAnimator.REVERSE);
            vibrateAnimator.addUpdateListener(listener);


            AnimatorSet set = new AnimatorSet();
            set.playSequentially(upAnimator, vibrateAnimator);

            animators.add(set);
            pathSets.add(set);

        }

        AnimatorSet fallAnimator = new AnimatorSet();

        for (int i = 0; i < allViews.size(); i++) {

            final View view = (View) allViews.get(i);

            // Every view, including those left at the corner, drops by containerHeight over 3 s.
            // The listener adds per-frame deltas in whole pixels so it stacks with the path
            // listeners.
            ValueAnimator animator = ValueAnimator.ofInt(0, (int) containerHeight);
            animator.setDuration(3000);
            animator.setStartDelay(900);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int last = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int tempValue = (int) animation.getAnimatedValue();
                    int offset = tempValue - last;
                    view.setTranslationY(view.getTranslationY() + offset);
                    last = tempValue;
                }
            });

            animators.add(animator);

        }

        // The list already holds the column sets, so this one set plays the sweeps and the falls
        // together.
        fallAnimator.playTogether(animators);

        return fallAnimator;
    }

    @Override
    public AnimatorSetHolder createAnimation(List imageViewGroupList
            , float itemWidth, float iconSize
            , float containerWidth
            , float containerHeight
            , Animator.AnimatorListener l) {

        this.itemWidth = itemWidth;
        this.itemHeight = iconSize;

        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;

        // Grouping must come first because both create methods read rowGroups, columnGroups and
        // allViews. groupViews and createGatherAnimator move views as soon as they are called, not
        // when playback starts.
        groupViews(imageViewGroupList);

        initPathsAndAngles();

        Animator gatherAnimator = createGatherAnimator();

        // Reveals the column views once the rows are in place, right before the column sweeps
        // start.
        gatherAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                for (List column : (List<List>) columnGroups) {
                    for (View view : (List<View>) column) {
                        view.setAlpha(1.0f);
                    }
                }

            }
        });

        AnimatorSet pathAnimators = createPathAnimator();

        AnimatorSet set = new AnimatorSet();
        // The gather plays first, then the sweeps with the falls; the caller's listener and the
        // createEndListener listener are attached to this outer set.
        set.playSequentially(gatherAnimator, pathAnimators);
        set.addListener(l);
        set.addListener(createEndListener(imageViewGroupList));

        List list = new ArrayList();
        list.add(set);

        return new AnimatorSetHolder(list);

    }
}
