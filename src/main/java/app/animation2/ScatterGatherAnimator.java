/*
 * Places every view at a random angle far from the centre, then deals the flattened views into
 * three rows of eight, two single views and a remaining list. All of them go to
 * createGatherAnimation and then createRowsAnimation, which play in sequence in one AnimatorSet
 * carrying the caller's listener and a reset listener. Both helpers read the container and view
 * sizes from four fields, so createAnimation stores those first. In the rows phase the sway, rise,
 * side slide and launches all start together. The sway and rise listeners move only the views
 * still in a shared list, and each launch takes its view out of that list as it begins.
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
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Gathers the views into three rows at the top and two views at the bottom, then shoots
 * the remaining views upwards; a shot view and a row view that collide are both hidden.
 */
public class ScatterGatherAnimator extends AnimationStrategy {

    /**
     * Set from viewWidth and viewHeight in createAnimation. The helpers treat scatterBorder as the
     * unscaled view width when lining up scaled views.
     */
    private float scatterBorder;
    private float itemHeight;
    private float containerWidth;
    private float containerHeight;

    private List<Animator> fallingAnimators = new ArrayList<>();

    /**
     * Builds the second phase. Every animator in the list plays together, so the sway-then-rise
     * set, the row sway-then-slide set and the 21 launches share one start.
     */
    private <T extends View> AnimatorSet createRowsAnimation(T row1,
                                                             T row2,
                                                             List<List<T>> viewList,
                                                             List<T> otherViewList) {

        List<Animator> animations = new ArrayList<>();

        // A copy that the launch listeners shrink. The sway and rise listeners walk it on every
        // frame, so a launched view stops being dragged sideways or reset vertically.
        final List<T> falling = new ArrayList<>(otherViewList);

        // All views
        List<T> target = new ArrayList<>();
        // Only the 24 row views go in, so launched views are tested against the rows alone.
        for (List<T> list : viewList) {
            target.addAll(list);
        }

        Path path = new Path();
        path.moveTo(0, 0);

        // A back-and-forth sway that widens from 15% to 65% of half the width. In a 1000-wide
        // container the turns are at ±75, ±150, ±225 and ±325, and the path ends at 0.
        path.lineTo(containerWidth / 2 * .15f * -1, 0);
        path.lineTo(containerWidth / 2 * .15f, 0);

        path.lineTo(containerWidth / 2 * .3f * -1, 0);
        path.lineTo(containerWidth / 2 * .3f, 0);

        path.lineTo(containerWidth / 2 * .45f * -1, 0);
        path.lineTo(containerWidth / 2 * .45f, 0);

        path.lineTo(containerWidth / 2 * .65f * -1, 0);
        path.lineTo(containerWidth / 2 * .65f, 0);

        path.lineTo(0, 0);


        // Not force-closed, so the length covers only the drawn segments.
        final PathMeasure pathMeasure = new PathMeasure(path, false);

        ValueAnimator moveRightLeft = ValueAnimator.ofFloat(0f, 1f);
        moveRightLeft.setDuration(4200);
        moveRightLeft.setInterpolator(new LinearInterpolator());
        moveRightLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] position = new float[2];
            float lastX;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float progress = animation.getAnimatedFraction();

                pathMeasure.getPosTan(pathMeasure.getLength() * progress, position, null);

                // Applies only the change since the last frame, so translations added by other
                // animators running at the same time are kept. lastX starts at 0 like the path,
                // and the sway nets to zero.
                float deltaX = position[0] - lastX;
                row2.setTranslationX(row2.getTranslationX() + deltaX);
                row1.setTranslationX(row1.getTranslationX() + deltaX);

                for (int j = 0; j < falling.size(); j++) {
                    T view = falling.get(j);
                    view.setTranslationX(view.getTranslationX() + deltaX);
                }

                lastX = position[0];

            }
        });

        // Animates an absolute y from the bottom gathering line (container height minus item
        // height minus 200) to 0, the container top.
        ValueAnimator moveDown = ValueAnimator.ofFloat(containerHeight - itemHeight - 200, 0);
        moveDown.setInterpolator(new AccelerateInterpolator());
        moveDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();

                float translationY = progress - row1.getTop();
                // The same extra offset row1 was given when createGatherAnimation placed it, which
                // keeps it level with row2.
                translationY += (itemHeight - scatterBorder) / 2f;
                row1.setTranslationY(translationY);
                row2.setTranslationY(progress - row2.getTop());

                for (int j = 0; j < falling.size(); j++) {
                    T view = falling.get(j);
                    view.setTranslationY(progress - view.getTop());
                }

            }
        });
        moveDown.setDuration(1000);

        AnimatorSet moveLeftRight = new AnimatorSet();
        // The rise waits for the 4200 ms sway to finish.
        moveLeftRight.playSequentially(moveRightLeft, moveDown);
        animations.add(moveLeftRight);

        float spacing = 10;
        float size = scatterBorder * .5f;
        // The left edge that centres a row of half-size views. With width 1000, border 100 and 8
        // views it is (1000 - 400 - 70) / 2 = 265, and it is also the sway amplitude below.
        float startDestinationLeft = (containerWidth - (size * viewList.get(0).size()) - (viewList.get(0).size() - 1) * spacing) / 2;

        Path rowPath = new Path();
        rowPath.moveTo(0, 0);
        rowPath.lineTo(startDestinationLeft, 0);
        rowPath.lineTo(startDestinationLeft * -1, 0);
        rowPath.lineTo(startDestinationLeft, 0);
        rowPath.lineTo(0, 0);
        final PathMeasure rowMeasure = new PathMeasure(rowPath, false);

        final List<List<T>> finalViewList4 = viewList;
        ValueAnimator rowRecenter = ValueAnimator.ofFloat(0f, 1f);
        // Same length as the other sway, so the side slide starts when the rise does.
        rowRecenter.setDuration((long) moveRightLeft.getDuration());
        rowRecenter.setInterpolator(new LinearInterpolator());
        rowRecenter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] position = new float[2];
            float lastX;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float progress = animation.getAnimatedFraction();

                rowMeasure.getPosTan(rowMeasure.getLength() * progress, position, null);

                float deltaX = position[0] - lastX;
                for (List<T> list : finalViewList4) {
                    for (T view : list) {
                        view.setTranslationX(view.getTranslationX() + deltaX);
                    }
                }
                lastX = position[0];
            }
        });

        // The total slide is the width minus the row's left edge, 735 in the example, which
        // carries each row past a container edge.
        ValueAnimator moveSidesValue = ValueAnimator.ofFloat(0f, containerWidth - startDestinationLeft);
        moveSidesValue.setDuration(1000);
        moveSidesValue.setInterpolator(new AccelerateInterpolator());
        final List<T> allViews = target;
        final List<List<T>> finalViewList3 = viewList;
        moveSidesValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float lastProgress;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                float delta = progress - lastProgress;

                for (int i = 0; i < finalViewList3.size(); i++) {
                    for (T view : finalViewList3.get(i)) {
                        // Row 0 moves right and rows 1 and 2 move left, each by the per-frame
                        // delta.
                        if (i < 1) {
                            view.setTranslationX(view.getTranslationX() + delta);
                        } else {
                            view.setTranslationX(view.getTranslationX() - delta);
                        }
                    }
                }

                lastProgress = progress;
            }
        });

        AnimatorSet spreadOut = new AnimatorSet();
        spreadOut.playSequentially(rowRecenter, moveSidesValue);
        animations.add(spreadOut);

        // Launch delays are i × 200 ms, so index 0 fires at once and index 20 after 4000 ms.
        // falling needs at least 21 views, or get throws.
        for (int i = 20; i >= 0; i--) {
            final T view = falling.get(i);

            // Given a single target value, the start is the view's translationY when the launch
            // begins. The view ends with its top one item height above the container.
            ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, "translationY", -itemHeight - view.getTop());
            moveUp.setStartDelay(i * 200L);
            moveUp.setDuration(1000);
            final List<T> finalAllViews = allViews;
            moveUp.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Takes the view out of the shared list so the sway and rise listeners stop
                    // repositioning it during its launch.
                    falling.remove(view);
                }


            });
            moveUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // A hidden view has already hit a row and is not tested again.
                    if (view.getAlpha() == 0) {
                        return;
                    }
                    Iterator<T> iterator = finalAllViews.iterator();
                    while (iterator.hasNext()) {
                        T movingView = iterator.next();
                        // Every row view that overlaps in this frame is hidden and removed, so one
                        // launch can take out several. Removal keeps a hidden row view from being
                        // hit again.
                        if (intersects(view, movingView)) {
                            iterator.remove();
                            view.setAlpha(0);
                            movingView.setAlpha(0);
                        }

                    }
                }
            });
            animations.add(moveUp);
            fallingAnimators.add(moveUp);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animations);
        return animatorSet;
    }

    @Override
    public <T extends View> AnimationResult createAnimation(List<List<T>> viewList,
                                                            float viewWidth,
                                                            float viewHeight,
                                                            float containerWidth,
                                                            float containerHeight,
                                                            Animator.AnimatorListener listener) {
        // Stored before the helpers run, because they read these fields instead of taking
        // parameters.
        this.scatterBorder = viewWidth;
        this.itemHeight = viewHeight;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;

        List<T> allViews = new ArrayList<>();

        float maxSide = Math.max(containerWidth, containerHeight);
        // set initial positions
        Random random = new Random();
        for (List<T> list : viewList) {
            for (T view : list) {

                // The angle is between 0 and 180 degrees, so its sine is never negative and each
                // view starts at or above the horizontal centre line, maxSide away from the
                // centre. At 90 degrees in a 1000 by 1600 container a view lands at (500, -800).
                float angle = random.nextFloat() * 180;
                angle = (float) Math.toRadians(angle);
                float translationX = (float) (containerWidth / 2 - (maxSide * Math.cos(angle)));
                float translationY = (float) (containerHeight / 2 - (maxSide * Math.sin(angle)));

                view.setTranslationX(translationX - view.getLeft());
                view.setTranslationY(translationY - view.getTop());

            }
            allViews.addAll(list);
        }

        List<List<T>> viewList4 = new ArrayList<>();
        // Takes views from the front of the flat list in order: three rows of eight, then row1 and
        // row2. At least 47 views are needed overall, because createRowsAnimation reads index 20
        // of what remains.
        for (int i = 0; i < 3; i++) {
            List<T> eightViews = new ArrayList<>();
            for (int j = 0; j < 8; j++) {
                eightViews.add(allViews.get(0));
                allViews.remove(0);
            }
            viewList4.add(eightViews);
        }
        final T row1 = allViews.get(0);
        allViews.remove(0);

        final T row2 = allViews.get(0);
        allViews.remove(0);

        final List<T> a2ViewsMinusFirstTwo = new ArrayList<>();
        // The same list object goes to both helpers, and createRowsAnimation copies it again
        // before changing it.
        a2ViewsMinusFirstTwo.addAll(allViews);

        AnimatorSet gatherAnimation = createGatherAnimation(row1, row2, viewList4, a2ViewsMinusFirstTwo);
        AnimatorSet collision = createRowsAnimation(row1, row2, viewList4, a2ViewsMinusFirstTwo);

        AnimatorSet animatorSet = new AnimatorSet();
        // The gather phase finishes before the rows phase starts.
        animatorSet.playSequentially(gatherAnimation, collision);
        animatorSet.addListener(listener);
        animatorSet.addListener(createResetListener(viewList));
        List<AnimatorSet> animatorSets = new ArrayList<>();
        animatorSets.add(animatorSet);
        return new AnimationResult(animatorSets);
    }

    private <T extends View> AnimatorSet createGatherAnimation(final T row1, final T row2,
                                                               List<List<T>> viewList,
                                                               List<T> otherViewList) {

        ArrayList<Animator> gatherAll = new ArrayList<>();

        float spacing = 10;
        float size = scatterBorder * .5f;
        float topHeightPadding = itemHeight * .5f;

        // Assumes the rows are of equal length. With 3 rows of 8 the stagger is 500 / 24,
        // truncated to 20 ms.
        int numberOfViews = viewList.size() * viewList.get(0).size();
        float duration = 500;
        long delay = (long) (duration / numberOfViews);

        int index = 0;
        for (int i = 0; i < viewList.size(); i++) {
            List<T> views = viewList.get(i);

            for (int j = 0; j < views.size(); j++) {
                T view = views.get(j);

                view.setScaleX(0.5f);
                view.setScaleY(0.5f);


                float startDestinationLeft = (containerWidth - (size * views.size()) - (views.size() - 1) * spacing) / 2;

                // Scaling shrinks the view around its centre, so subtracting (scatterBorder -
                // size) / 2 puts the visible left edge at the slot rather than the layout edge. In
                // the example slot j starts at 265 + 60j.
                float screenOffsetX = startDestinationLeft + ((spacing + size) * j) - (scatterBorder - size) / 2;
                screenOffsetX = screenOffsetX - view.getLeft();

                PropertyValuesHolder startLeft = PropertyValuesHolder.ofFloat("translationX", screenOffsetX);

                float topMargin = 100;
                // Row i sits at 100 + (20 + h/2)i + h/4. With an item height of 100 that gives
                // 125, 195 and 265.
                PropertyValuesHolder startTop = PropertyValuesHolder.ofFloat("translationY",
                        topMargin + (20 + topHeightPadding) * i + topHeightPadding / 2 - view.getTop());

                ObjectAnimator translation = ObjectAnimator.ofPropertyValuesHolder(view, startLeft, startTop);
                translation.setStartDelay(index++ * delay);
                translation.setDuration(500);
                gatherAll.add(translation);
            }
        }

        List<T> viewList2 = otherViewList;
        // Spreads the other views' start times over the same 500 ms.
        long otherDelay = (long) (duration / viewList2.size());
        for (int i = 0; i < viewList2.size(); i++) {
            T view = viewList2.get(i);
            view.setScaleX(0.2f);
            view.setScaleY(0.2f);

            // Every other view is sent to one point, the bottom-centre spot where row1 and row2
            // also sit.
            float translationX = containerWidth / 2 - (scatterBorder / 2);
            float translationY = containerHeight - itemHeight - 200;

            PropertyValuesHolder startLeft = PropertyValuesHolder.ofFloat("translationX", translationX - view.getLeft());
            PropertyValuesHolder startTop = PropertyValuesHolder.ofFloat("translationY", translationY - view.getTop());

            ObjectAnimator translation = ObjectAnimator.ofPropertyValuesHolder(view, startLeft, startTop);
            translation.setStartDelay(i * otherDelay);
            translation.setDuration(500);
            gatherAll.add(translation);

        }

        float translationX = containerWidth / 2 - (scatterBorder / 2);
        float translationY = containerHeight - itemHeight - 200;
        row1.setTranslationX(translationX - row1.getLeft());
        // row1 is rotated -90 degrees and shifted by half the difference between height and width,
        // and moveDown repeats this offset.
        row1.setTranslationY(translationY + (itemHeight - scatterBorder) / 2 - row1.getTop());
        row1.setRotation(-90);

        float translationX1 = containerWidth / 2 - (scatterBorder / 2);
        float translationY1 = containerHeight - itemHeight - 200;
        row2.setTranslationX(translationX1 - row2.getLeft());
        row2.setTranslationY(translationY1 - row2.getTop());

        // Raised after the stacked views so these two draw on top of them.
        row1.bringToFront();
        row2.bringToFront();

        // Grows row1 and row2 from scale 0 to 1 over 1000 ms, the longest animator in the gather
        // set.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                row1.setScaleX(progress);
                row1.setScaleY(progress);
                row2.setScaleX(progress);
                row2.setScaleY(progress);
            }
        });
        gatherAll.add(valueAnimator);


        AnimatorSet gatherSet = new AnimatorSet();
        gatherSet.playTogether(gatherAll);

        return gatherSet;
    }

    /**
     * RectF.intersect returns whether the rectangles overlap and replaces aScaled with the
     * overlap. aScaled is a fresh object, so nothing else sees the change.
     */
    private boolean intersects(View a, View b) {
        RectF aScaled = getScaledBounds(a);
        RectF bScaled = getScaledBounds(b);

        return aScaled.intersect(bScaled);
    }

    /**
     * The visible rectangle of a view scaled around its centre, built from getX and getY so
     * translation counts. A 100-wide view at scale 0.5 spans x + 25 to x + 75.
     */
    private RectF getScaledBounds(View view) {
        float scaleX = view.getScaleX();
        float scaleY = view.getScaleY();
        float leftDelta = view.getWidth() * (1.0f - scaleX) * 0.5f;
        float topDelta = view.getHeight() * (1.0f - scaleY) * 0.5f;

        float left = view.getX() + leftDelta;
        float top = view.getY() + topDelta;
        float right = left + (scaleX * view.getWidth());
        float bottom = top + (scaleY * view.getHeight());

        return new RectF(left, top, right, bottom);
    }
}
