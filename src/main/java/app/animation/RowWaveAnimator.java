/*
 * Sorts the views into four rows of 5, 4, 3 and 2, then eight wave groups of 11, so the groups
 * must hold at least 102 views. Rows slide from the centre into a stacked, centred layout, while
 * the hidden wave groups jump to each row's first and last slot. When that ends, the wave views
 * become visible, each group fans out along a curve and rocks, and every view drifts down by half
 * the container height. createAnimation sets the fields, and groupViews and initPaths fill the
 * state that the builders read.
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

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class RowWaveAnimator extends BaseAnimation {

    /**
     * Rows take their views from the front of the flattened list before any wave group does.
     */
    private static final int[] ROW_SIZES = new int[]{5, 4, 3, 2};
    private float width;
    private float height;
    private float containerWidth;
    private float containerHeight;
    /**
     * Every view in order; each gets its own downward drift in the wave phase.
     */
    private List<View> allViews;

    /**
     * Mirrored curves starting at (0, 0), so their points are used as offsets from each wave
     * view's starting position.
     */
    private PathMeasure leftPath;
    private PathMeasure rightPath;

    private List<Animator> animationSets = new ArrayList<>();

    /**
     * One angle per wave view index; reverseAngles is the negated copy used by odd-numbered
     * groups.
     */
    private float[] forwardAngles;
    private float[] reverseAngles;

    private List<List<View>> rowGroups;

    private List<List<View>> waveGroups;

    // linear interpolation between the two angles around fraction * fractionIndex
    private float interpolateAngle(float[] values, int fractionIndex, float fraction) {
        // totalPosition scales the fraction onto 0..fractionIndex. For example, fraction 0.5 with
        // index 3 gives 1.5, which lies halfway between 132 and 80 in forwardAngles, giving 106.
        // fractionIndex must not exceed values.length - 1, and fraction must stay in 0..1. An
        // index of 0 always returns values[0].
        float totalPosition = fraction * fractionIndex;
        int leftIndex = (int) Math.floor(totalPosition);
        float leftValue = values[leftIndex];
        int rightIndex = (int) Math.ceil(totalPosition);
        float rightValue = values[rightIndex];
        fraction = totalPosition - leftIndex;
        float diff = rightValue - leftValue;
        return leftValue + diff * fraction;
    }

    private void initPaths() {
        Path p1 = new Path();
        p1.moveTo(0, 0);
        // Control point (-150, -240) lifts the curve before it drops to (-340, 240); p2 is the
        // same curve mirrored to the right.
        p1.quadTo(-150f, -240f, -340f, 240f);
        Path p2 = new Path();
        p2.moveTo(0, 0);
        p2.quadTo(150f, -240f, 340f, 240f);

        leftPath = new PathMeasure(p1, false);
        rightPath = new PathMeasure(p2, false);

        // There are eleven angles, matching the 11 views per wave group, so index i stays within
        // range.
        forwardAngles = new float[]{150, 132, 80, 50, 45, 40, 35, 30, 25, 20, 15};
        reverseAngles = new float[forwardAngles.length];
        for (int i = 0; i < forwardAngles.length; i++) {
            reverseAngles[i] = -forwardAngles[i];
        }
    }

    /**
     * Every view is parked at the container centre and the wave views are hidden. Only the row
     * views are animated into place, and the wave views jump to their row-end slots while still
     * invisible.
     */
    private AnimatorSet buildEntryAnimation() {
        float spacing = 40;
        List<Animator> rowAnimators = new ArrayList<>();
        for (List<View> list : waveGroups) {
            for (View v : list) {
                v.setAlpha(0f);
                v.setTranslationX(containerWidth / 2 - width / 2 - v.getLeft());
                v.setTranslationY(containerHeight / 2 - height / 2 - v.getTop());
            }
        }

        for (List<View> list : rowGroups) {
            for (View v : list) {
                v.setTranslationX(containerWidth / 2 - width / 2 - v.getLeft());
                v.setTranslationY(containerHeight / 2 - height / 2 - v.getTop());
            }
        }

        // h is the stack height: four rows plus three 80 dp gaps. If 80 dp is 240 px and height is
        // 100, h = 400 + 720 = 1120, and the first row starts at containerHeight/2 - 560.
        float rowHeight = 80;
        float h = (height * rowGroups.size() + SizeUtils.dp2px(rowHeight) * (rowGroups.size() - 1));
        int waveIndex = 0;
        for (int i = 0; i < rowGroups.size(); i++) {
            List<View> list = rowGroups.get(i);

            // Each row is centred the same way; with width 100 and 40 dp as 120 px, a 5-view row
            // spans 980 px, and view j sits (width + gap) * j from its left edge.
            float w = (width * list.size() + SizeUtils.dp2px(spacing) * (list.size() - 1));
            float offsetY = (height + SizeUtils.dp2px(rowHeight));
            float baseOffset = (containerHeight / 2 - h / 2) + offsetY * i;
            for (int j = 0; j < list.size(); j++) {
                View v = list.get(j);
                float offsetX = containerWidth / 2 - w / 2 + (width + SizeUtils.dp2px(spacing)) * j;
                PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, offsetX -  v.getLeft());
                PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, baseOffset - v.getTop());

                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, xHolder, yHolder);
                rowAnimators.add(animator);

                // the wave groups start from the first and last view of each row
                if (j == 0 || j == list.size() - 1) {
                    // Every row holds at least two views, so each row feeds exactly two wave
                    // groups and the four rows use up all eight.
                    for (View wv : waveGroups.get(waveIndex)) {
                        wv.setTranslationX(offsetX - wv.getLeft());
                        wv.setTranslationY(baseOffset - wv.getTop());
                    }
                    waveIndex++;
                }
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rowAnimators);
        return animatorSet;
    }

    /**
     * Parks every view at (containerWidth, 0), so containerWidth must already be set. It then
     * peels views off the front of the list: 14 go into rows following ROW_SIZES, and the next 88
     * go into eight groups of 11.
     */
    private void groupViews(List<List<View>> groups) {
        List<View> views = new ArrayList<>();
        allViews = new ArrayList<>();
        for (List<View> list : groups) {
            for (View v : list) {
                v.setTranslationX(containerWidth - v.getLeft());
                v.setTranslationY(0 - v.getTop());
            }
            allViews.addAll(list);
            views.addAll(list);
        }

        rowGroups = new ArrayList<>();
        for (int i = 0; i < ROW_SIZES.length; i++) {
            List<View> list = new ArrayList<>();
            for (int j = 0; j < ROW_SIZES[i]; j++) {
                list.add(views.get(0));
                views.remove(0);
            }
            rowGroups.add(list);
        }

        waveGroups = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            List<View> list = new ArrayList<>();
            for (int j = 0; j < 11; j++) {
                View v = views.get(0);
                // Raising wave views in their parent's drawing order makes the fanned views draw
                // over the row views.
                v.bringToFront();
                list.add(v);
                views.remove(0);
            }
            waveGroups.add(list);
        }
    }

    /**
     * Returns one set that plays every wave set and every drift together. Even groups use leftPath
     * with forwardAngles, and odd groups use rightPath with reverseAngles.
     */
    private AnimatorSet buildWaveAnimations() {
        List<Animator> animators = new ArrayList<>();

        for (int i = 0; i < waveGroups.size(); i++) {
            boolean isForward = i % 2 == 0;
            List<View> waveViews = waveGroups.get(i);
            PathMeasure pathMeasure = isForward ? leftPath : rightPath;
            final float[] angles = isForward ? forwardAngles : reverseAngles;
            ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                // prevPosition starts at the path origin (0, 0), so each update adds only the
                // change since the last frame, on top of the translation set during entry.
                float[][] position = new float[waveViews.size()][2];
                float[][] prevPosition = new float[waveViews.size()][2];

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    for (int i = 0; i < waveViews.size(); i++) {
                        View v = waveViews.get(i);
                        // View i travels (i + 1)/11 of the curve, which fans the group out; at
                        // fraction 0.5, view 10 is halfway along and view 0 is at 1/22.
                        float distance = (i + 1) * pathMeasure.getLength() / waveViews.size();
                        float finalDistance = distance * fraction;
                        pathMeasure.getPosTan(finalDistance, position[i], null);
                        float deltaX = position[i][0] - prevPosition[i][0];
                        float deltaY = position[i][1] - prevPosition[i][1];
                        float transX = v.getTranslationX() + deltaX;
                        float transY = v.getTranslationY() + deltaY;

                        v.setTranslationX(transX);
                        v.setTranslationY(transY);
                        // Rotation also scales with the index, so view i approaches angles[i] as
                        // the fraction nears 1.
                        v.setRotation(interpolateAngle(angles, i, fraction));

                        prevPosition[i][0] = position[i][0];
                        prevPosition[i][1] = position[i][1];
                    }

                }
            };

            // Both animators share one listener instance, so its prevPosition arrays stay
            // continuous when the 0.999 end of the fan-out hands over to rocking between 0.999 and
            // 0.7.
            ValueAnimator normalAnimator = ValueAnimator.ofFloat(0, 0.999f);
            normalAnimator.setDuration(700);
            normalAnimator.addUpdateListener(animatorUpdateListener);

            ValueAnimator goBackAnimator = ValueAnimator.ofFloat(0.999f, 0.7f);

            // Groups 0, 1, 4 and 5 wait 200 ms and make 12 passes; the others make 13 at once.
            // Both add up to 2600 ms, so all groups end together. In REVERSE mode, 12 passes end
            // at 0.999 and 13 end at 0.7.
            if (i == 0 || i == 1 || i == 4 || i == 5) {
                goBackAnimator.setStartDelay(200);
                goBackAnimator.setRepeatCount(11);
            } else {
                goBackAnimator.setRepeatCount(12);
            }
            goBackAnimator.setDuration(200);
            goBackAnimator.setRepeatMode(ValueAnimator.REVERSE);
            goBackAnimator.addUpdateListener(animatorUpdateListener);

            AnimatorSet waveAnimatorSet = new AnimatorSet();
            waveAnimatorSet.playSequentially(normalAnimator, goBackAnimator);

            animators.add(waveAnimatorSet);
            animationSets.add(waveAnimatorSet);
        }

        AnimatorSet flipAnimators = new AnimatorSet();
        for (int i = 0; i < allViews.size(); i++) {
            View v = allViews.get(i);

            // Integer steps are added to the current translation instead of replacing it, so the
            // drift stacks on the wave motion of the same views. lastValue starts at 0, matching
            // the first animated value.
            ValueAnimator flipAnimator = ValueAnimator.ofInt(0, (int) (containerHeight / 2));
            flipAnimator.setDuration(2500);
            flipAnimator.setStartDelay(900);
            flipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int lastValue;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();

                    int delta = value - lastValue;
                    v.setTranslationY(v.getTranslationY() + delta);

                    lastValue = value;
                }
            });
            animators.add(flipAnimator);
        }

        flipAnimators.playTogether(animators);
        return flipAnimators;
    }

    /**
     * The sizes are stored first because groupViews reads containerWidth. groupViews and initPaths
     * must run before the builders, which read the groups, paths and angles.
     */
    @Override
    public AnimatorSetHolder createAnimation(List<List<View>> groups, float width, float height, float containerWidth, float containerHeight, Animator.AnimatorListener startListener) {
        this.width = width;
        this.height = height;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;

        groupViews(groups);
        initPaths();

        Animator a1 = buildEntryAnimation();

        // The wave views stay invisible during the entry moves and appear only once they sit at
        // the row ends, just before the wave phase.
        a1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (List<View> list : waveGroups) {
                    for (View v : list) {
                        v.setAlpha(1f);
                    }
                }
            }
        });

        AnimatorSet a2 = buildWaveAnimations();

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(a1, a2);
        set.addListener(startListener);
        set.addListener(createEndListener(groups));
        List<Animator> sets = new ArrayList<>();
        sets.add(set);
        return new AnimatorSetHolder(sets);
    }

}
