/*
 * Moves views around a closed equilateral triangle centred in the container for 2800 ms, then runs
 * the 500 ms animator from createRestoreAnimator, both in one AnimatorSet that carries the
 * caller's listener. createAnimation builds the triangle into the pathMeasure field, deals the
 * views into six lanes with groupIntoLanes and collects the last view of each row. A single update
 * listener places every lane view at its fixed offset along the path plus the eased fraction. Near
 * each third of the run it briefly moves the row-end views to spots of their own. The position
 * array and pathMeasure are instance fields that every frame reads.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import app.util.DebugLog;

public class OrbitAnimator extends AnimationStrategy {

    /**
     * Scratch buffer reused by every getPosTan call, with x in slot 0 and y in slot 1. Each call's
     * result is read straight away, before the next call overwrites it.
     */
    private float[] position = new float[2];
    /**
     * Assigned in createAnimation and read by the update listener on every frame, so it must be
     * set before the animator starts.
     */
    private PathMeasure pathMeasure;

    /**
     * Flattens the row lists in order and deals the first 108 views into six lanes of up to 18.
     * Lane i takes flat indexes 18i to 18i + 17, so with 40 views lanes 0 and 1 are full, lane 2
     * gets 4 and lanes 3 to 5 stay empty. Views past index 107 go into no lane.
     */
    private <T extends View> List<List<T>> groupIntoLanes(List<List<T>> viewList) {
        // group the lanes into 6 lists
        List<List<T>> sortedViewList = new ArrayList<>();
        List<T> columns1 = new ArrayList<>();
        List<T> columns2 = new ArrayList<>();
        List<T> columns3 = new ArrayList<>();
        List<T> columns4 = new ArrayList<>();
        List<T> columns5 = new ArrayList<>();
        List<T> columns6 = new ArrayList<>();

        sortedViewList.add(columns1);
        sortedViewList.add(columns2);
        sortedViewList.add(columns3);
        sortedViewList.add(columns4);
        sortedViewList.add(columns5);
        sortedViewList.add(columns6);

        List<T> viewList2 = new ArrayList<>();
        for (List<T> list : viewList) {
            viewList2.addAll(list);
        }
        int viewLists2Size = viewList2.size();

        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 18; j++) {
                int index = i * 18 + j;
                if (viewLists2Size > index) {
                    sortedViewList.get(i).add(viewList2.get(index));
                }
            }
        }
        return sortedViewList;
    }

    @Override
    public <T extends View> AnimationResult createAnimation(List<List<T>> viewList,
                                                            float viewWidth,
                                                            float viewHeight,
                                                            float containerWidth,
                                                            float containerHeight,
                                                            Animator.AnimatorListener listener) {


        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);


        // Triangle side is the smaller container side less two view widths, so 800 and 100 give
        // 600.
        float diameter = Math.min(containerHeight, containerWidth) - viewWidth * 2;

        float yOffset = (float) Math.sin(Math.toRadians(60));
        // sin 60° is the height-to-side ratio of an equilateral triangle, so the base sits half
        // that height below the centre. Subtracting half a view height makes the path trace view
        // top-left corners, which keeps the view centres on the triangle.
        float yLow = containerHeight / 2 + yOffset * diameter / 2 - viewHeight / 2;

        Path path = new Path();
        // The base runs left to right at yLow and the apex sits at the mirrored height above the
        // centre. The x values are shifted by half a view width for the same top-left reason.
        path.moveTo(containerWidth / 2 - (diameter / 2) - viewWidth / 2, yLow);
        path.lineTo(containerWidth / 2 + (diameter / 2) - viewWidth / 2, yLow);
        path.lineTo(containerWidth / 2 - viewWidth / 2, containerHeight - yLow - viewHeight);
        path.close();

        // forceClosed is true, so distances along the length wrap over a full lap including the
        // closing edge.
        pathMeasure = new PathMeasure(path, true);

        final List<List<T>> sortedViewList = groupIntoLanes(viewList);

        DebugLog.d("sortViewList: " + " " + sortedViewList.size());
        int viewsTotal = 0;
        for (List<T> list : sortedViewList) {
            viewsTotal += list.size();
        }
        DebugLog.d("sortViewList total size: " + viewsTotal);

        // Holds the last view of each row list. Each row list must be non-empty, or get(size - 1)
        // throws.
        final List<T> myRows = new ArrayList<>();
        for (int i = 0; i < viewList.size(); i++) {
            List<T> list = viewList.get(i);
            myRows.add(list.get(list.size() - 1));
        }


        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Passes through the AccelerateDecelerateInterpolator, so the lap starts and ends
                // slowly. The fraction going from 0 to 1 is one full lap over 2800 ms.
                float progress1 = animation.getAnimatedFraction();

                for (int i = 0; i < sortedViewList.size(); i++) {

                    List<T> columns = sortedViewList.get(i);
                    // Consecutive views in a lane sit 1/24 of the lap apart, and each of lanes 1
                    // to 5 starts 8/24 further on than the lane before it.
                    for (int j = 0; j < columns.size(); j++) {
                        T view = columns.get(j);
                        float progress;
                        if (i == 0) {
                            // Lane 0 offsets are (j - 23) / 24, all negative. They are wrapped
                            // into a single lap below, like the other lanes.
                            progress = (i - 3) * 8 + j + 1;
                            progress = progress / 24f;
                        } else {

                            // For i = 1 and j = 0 the offset is 1/48 + 9/24 ≈ 0.396. Whole laps
                            // are subtracted below so the distance stays within one lap.
                            progress = (1 / 24f) / 2 + (i * 8 + j + 1) / 24f;
                        }
                        // Adds the run fraction and uses floor to drop whole laps, which also
                        // lifts negative values. For lane 0, j = 0 at fraction 0.5, the sum is
                        // -0.958 + 0.5 = -0.458, and floor gives -1, so the result is 0.542.
                        float modifiedProgress = progress + progress1;
                        modifiedProgress -= (float) Math.floor(modifiedProgress);

                        pathMeasure.getPosTan(pathMeasure.getLength() * modifiedProgress, position, null);
                        // The translation is the path point minus the layout position, so the
                        // view's top-left lands on the point whatever translation it had before.
                        view.setTranslationX(position[0] - view.getLeft());
                        view.setTranslationY(position[1] - view.getTop());
                    }
                }

                // Runs after the lane loop, so any view it touches loses the position the lane
                // loop gave it this frame. Starts at 1 because row 0 is moved together with row 1
                // below.
                for (int i = 1; i < myRows.size(); i++) {
                    float progress = (i + 1) / 3f;
                    float override = computeLaneOffset(progress1);
                    // A value of -1 means the fraction is outside every window, and these views
                    // stay where the lane loop placed them.
                    if (override != -1f) {

                        float modifiedProgress = progress + override;
                        // Only one lap is removed. Row 1's base of 2/3 stays below 1, and row 2's
                        // base of 1 plus an offset in (-0.3, 0] stays at or below 1.
                        if (modifiedProgress > 1) {
                            modifiedProgress -= 1f;
                        }

                        View row = myRows.get(i);
                        // Raised on every frame so it draws above the lane views it passes.
                        row.bringToFront();
                        pathMeasure.getPosTan(pathMeasure.getLength() * modifiedProgress, position, null);
                        row.setTranslationX(position[0] - row.getLeft());
                        row.setTranslationY(position[1] - row.getTop());
                        // Row 0 shares row 1's point instead of getting a slot of its own.
                        if (i == 1) {
                            View row0 = myRows.get(0);
                            row0.setTranslationX(position[0] - row0.getLeft());
                            row0.setTranslationY(position[1] - row0.getTop());
                        }
                    }
                }

            }
        });

        int viewListTotal = 0;
        for (List<T> myTList : viewList) {
            viewListTotal += myTList.size();
        }
        DebugLog.d("viewList total size: " + viewListTotal);

        // Built from the same measure as the lap.
        ValueAnimator restore = createRestoreAnimator(viewList, pathMeasure, 500);

        valueAnimator.setDuration(2800);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(valueAnimator, restore);
        animatorSet.addListener(listener);
        List<AnimatorSet> animatorSets = new ArrayList<>();
        animatorSets.add(animatorSet);
        return new AnimationResult(animatorSets);
    }

    // Offset along the path while progress is just below a multiple of one third, otherwise -1
    private float computeLaneOffset(float progress) {
        for (int i = 0; i <= 3; i++) {

            // The windows are the 0.2 just before 0, 1/3, 2/3 and 1, and the first match wins.
            float delta = progress - (i / 3f);
            if (delta > -.2f && delta <= 0f) {
                // Maps the window linearly onto (-0.3, 0]. A fraction of 0.3 gives a delta of
                // -0.0333 and an offset of -0.05, and the offset is exactly 0 at each third.
                return (delta / .2f) * .3f;
            }
        }
        return -1f;
    }

}
