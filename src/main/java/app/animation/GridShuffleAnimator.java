/*
 * Runs a two-phase scene. The first 25 flattened views become a 5x5 grid, and the next two become
 * a pair that travels over it. buildEntryAnimation slides the cells into place and the pair onto
 * the bottom row line, and the pair then rocks without end. buildFadeSequence then sweeps the pair
 * across each row, bottom to top, hiding the cells it passes. createAnimation stores the sizes in
 * fields that both builders and their listeners read, and the outer set's end stops the rocking.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GridShuffleAnimator extends BaseAnimation {
    /**
     * Copied in by createAnimation; spacing is the horizontal span and totalHeight the vertical
     * span, each divided into sixths for grid lines.
     */
    private float width;
    private float height;
    private float spacing;
    private float totalHeight;

    /**
     * Both are kept so cancelSpin can stop them, since their infinite repeat never ends on its
     * own.
     */
    private ObjectAnimator leftSpinner;
    private ObjectAnimator rightSpinner;

    /**
     * All moves play together, staggered by start delay: v1 at 0 ms, v2 at 50 ms, and the cells
     * from 100 ms in 50 ms steps.
     */
    private AnimatorSet buildEntryAnimation(View v1, View v2, List<View> gridCells) {
        List<Animator> animators = new ArrayList<>();

        float v1OffsetX = 0;
        float v1OffsetY = totalHeight / 6 * 5;
        // The pivot is near v1's bottom-right corner, and the target y subtracts 0.9 of the
        // height, so that pivot lands on the five-sixths line, which is the bottom grid row.
        v1.setPivotX(width * 0.9f);
        v1.setPivotY(height * 0.9f);

        float v1Offset = v1OffsetY - height * 0.9f;

        // Each translation is the target minus the layout position, so the drawn top-left corner
        // reaches the target wherever layout put the view.
        PropertyValuesHolder v1ScaleX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, v1OffsetX - v1.getLeft());
        PropertyValuesHolder v1ScaleY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, v1Offset - v1.getTop());
        PropertyValuesHolder v1Rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 50f);

        ObjectAnimator v1Animator = ObjectAnimator.ofPropertyValuesHolder(v1, v1ScaleX, v1ScaleY, v1Rotation);
        v1Animator.setStartDelay(0);
        animators.add(v1Animator);

        // v2 sits 0.9 of a width to the right with its pivot near its bottom-left, so the two
        // pivots are a tenth of a width apart. Its 130° is 180° minus v1's 50°.
        float v2OffsetX = width * 0.9f;
        float v2OffsetY = totalHeight / 6 * 5;
        v2.setPivotX(width * 0.1f);
        v2.setPivotY(height * 0.9f);

        float v2Offset = v2OffsetY - height * 0.9f;

        PropertyValuesHolder v2ScaleX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, v2OffsetX - v2.getLeft());
        PropertyValuesHolder v2ScaleY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, v2Offset - v2.getTop());
        PropertyValuesHolder v2Rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 130f);

        ObjectAnimator v2Animator = ObjectAnimator.ofPropertyValuesHolder(v2, v2ScaleX, v2ScaleY, v2Rotation);

        v2Animator.setStartDelay(50);
        animators.add(v2Animator);

        // lay the 25 cells out on a 5x5 grid, each one starting a bit later
        int delay = 1;
        // Cell i*5+j goes to column j and row i, at (j + 1) sixths of spacing and (i + 1) sixths
        // of totalHeight, centred by half the view size; e.g. spacing 600 and width 100 put column
        // 0 at 50. Because delay is pre-incremented, the first cell waits 100 ms and the last 1300
        // ms.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                View v = gridCells.get(i * 5 + j);
                v.setScaleX(0.5f);
                v.setScaleY(0.5f);

                float offsetX = spacing / 6f * (j + 1) - width / 2f;
                float offsetY = totalHeight / 6 * (i + 1) - height / 2f;
                PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, offsetX - v.getLeft());
                PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, offsetY - v.getTop());

                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, xHolder, yHolder);
                animator.setStartDelay(50 * ++delay);
                animators.add(animator);
            }
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);

        return set;
    }

    /**
     * Five 850 ms sweeps play in order from row 4 up to row 0. Even rows run x from 0 to spacing,
     * and odd rows run from spacing back to 0.
     */
    private AnimatorSet buildFadeSequence(View v1, View v2, List<View> gridCells) {
        List<Animator> sequence = new ArrayList<>();
        // sweep the two views row by row, alternating direction, hiding the cells they pass
        for (int i = 4; i >= 0; i--) {
            final int index = i;

            float startX = index % 2 == 0 ? 0 : spacing;
            float endX = index % 2 == 0 ? spacing : 0;
            ValueAnimator animator = ValueAnimator.ofFloat(startX, endX);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // In an even row, cell j hides once the fraction reaches j/6, so cell 0 hides
                    // at once and cell 4 at 0.667. In an odd row the threshold is 1 - (j + 1)/6,
                    // so cell 4 hides at 0.167 and cell 0 at 0.833. Alpha is only ever lowered
                    // here.
                    float fraction = animation.getAnimatedFraction();
                    if (index % 2 == 0) {
                        for (int j = 0; j < 5; j++) {
                            if (fraction >= j * 1f / 6) {
                                gridCells.get(index * 5 + j).setAlpha(0f);
                            }
                        }
                    } else {
                        for (int j = 4; j >= 0; j--) {
                            if (fraction >= 1f - (j + 1) * 1f / 6) {
                                gridCells.get(index * 5 + j).setAlpha(0f);
                            }
                        }

                    }
                    // Both views follow the same animated x, with v2 held 0.9 of a width to the
                    // right as in the entry layout.
                    float v = (float) animation.getAnimatedValue();

                    v1.setTranslationX(v - v1.getLeft());
                    v2.setTranslationX(v + width * 0.9f - v2.getLeft());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // On odd rows a scale of -1 on both axes mirrors the pair for the return trip.
                    // y is set once per row at start, so the pivots sit on that row's line.
                    float scale = index % 2 == 0 ? 1f : -1f;
                    v1.setScaleX(scale);
                    v1.setScaleY(scale);
                    v2.setScaleX(scale);
                    v2.setScaleY(scale);

                    float v1Offset = totalHeight / 6 * (index + 1) - height * 0.9f - v1.getTop();
                    float v2Offset = totalHeight / 6 * (index + 1) - height * 0.9f - v2.getTop();

                    v1.setTranslationY(v1Offset);
                    v2.setTranslationY(v2Offset);
                }
            });
            animator.setDuration(850);
            sequence.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(sequence);

        // The sequential set is wrapped as the only child of a second set, which is what gets
        // returned.
        AnimatorSet fadeSequence = new AnimatorSet();
        fadeSequence.playTogether(set);

        return fadeSequence;
    }

    /**
     * Rocks v1 between 50° and 95° and v2 between 130° and 85°, reversing every 150 ms; the entry
     * animation leaves them at the start angles.
     */
    private void startSpin(View v1, View v2) {
        leftSpinner = ObjectAnimator.ofFloat(v1, View.ROTATION, 50f, 95f);
        leftSpinner.setRepeatMode(ValueAnimator.REVERSE);
        leftSpinner.setRepeatCount(ValueAnimator.INFINITE);
        leftSpinner.setDuration(150);

        rightSpinner = ObjectAnimator.ofFloat(v2, View.ROTATION, 130f, 85f);
        rightSpinner.setRepeatMode(ValueAnimator.REVERSE);
        rightSpinner.setRepeatCount(ValueAnimator.INFINITE);
        rightSpinner.setDuration(150);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(leftSpinner, rightSpinner);
        set.start();
    }

    /**
     * The null checks cover an outer set that ends before startSpin has run.
     */
    private void cancelSpin() {
        if (leftSpinner != null && leftSpinner.isRunning()) {
            leftSpinner.cancel();
        }
        if (rightSpinner != null && rightSpinner.isRunning()) {
            rightSpinner.cancel();
        }
    }

    @Override
    public AnimatorSetHolder createAnimation(List<List<View>> groups, float width, float height, float spacing, float totalHeight, Animator.AnimatorListener startListener) {
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.totalHeight = totalHeight;

        List<View> views = new ArrayList<>();
        // Every view first jumps so its top-left is at (spacing, 0), and the groups are flattened
        // in order.
        for (List<View> row : groups) {
            for (View v : row) {
                v.setTranslationX(spacing - v.getLeft());
                v.setTranslationY(0 - v.getTop());
            }
            views.addAll(row);
        }

        List<View> gridCells = new ArrayList<>();

        // The groups must hold at least 27 views in total: 25 cells, then v1 and v2. Any views
        // beyond those stay at (spacing, 0) during this set.
        for (int i = 0; i < 25; i++) {
            gridCells.add(views.get(0));
            views.remove(0);
        }

        View v1 = views.get(0);
        views.remove(0);
        View v2 = views.get(0);

        Animator a1 = buildEntryAnimation(v1, v2, gridCells);
        // The spin starts only once the entry moves are done, so the pair already rests at 50° and
        // 130°.
        a1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startSpin(v1, v2);
            }
        });
        Animator a2 = buildFadeSequence(v1, v2, gridCells);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(a1, a2);
        set.addListener(startListener);
        // Besides the shared end listener, the last listener stops the endless rocking when the
        // whole set finishes.
        set.addListener(createEndListener(groups));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cancelSpin();
            }
        });
        List<Animator> sets = new ArrayList<>();
        sets.add(set);
        return new AnimatorSetHolder(sets);
    }
}
