/*
 * Scatters views randomly beyond the container edges. It then gathers 24 of them into a three-row
 * grid of half-size items near the top, while topItem, selectedItem and the remaining small views
 * collect at the bottom centre. In the second stage the bottom group zigzags sideways and rises,
 * the grid swings and splits off to both sides, and 21 of the small views launch upward one by
 * one, hiding themselves and any grid view they touch. createAnimation splits the input and passes
 * the same row and stack lists to createGridPhase and createSlidePhase, which play in sequence.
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
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ScatterCollapseAnimation extends BaseAnimation {

    private List pathAnimators = new ArrayList();

    private float containerWidth;
    private float containerHeight;

    private float itemWidth;

    private float itemHeight;

    private float topOffset;

    private float bottomOffset;

    /**
     * True when the on-screen bounds of the two views intersect; intersect also shrinks rect1, but
     * that is a new object from boundsOf.
     */
    private boolean overlaps(View v1, View v2) {
        RectF rect1 = boundsOf(v1);
        return rect1.intersect(boundsOf(v2));
    }

    /**
     * Visible bounds after scaling, treating the pivot as the view's centre; rotation is ignored.
     * Example: a view 100 px wide at x 300 with scaleX 0.5 spans 325 to 375.
     */
    private RectF boundsOf(View view) {
        float sx = view.getScaleX();
        float sy = view.getScaleY();

        float left = view.getX() + view.getWidth() * (1f - sx) * 0.5f;
        float top = view.getY() + view.getHeight() * (1f - sy) * 0.5f;
        float right = left + view.getWidth() * sx;
        float bottom = top + view.getHeight() * sy;


        return new RectF(left, top, right, bottom);

    }

    /**
     * Returns a set that moves the grid views and the stack views into place. Scales and the two
     * single views' positions are set immediately when this is called, not when the set plays.
     */
    private AnimatorSet createGridPhase(final View topItem
            , final View selectedItem
            , List rowItemList
            , final List itemList) {


        List<Animator> list = new ArrayList<>();

        float offsetX = 10;
        float offsetY = 20;

        // Grid items appear at half size, so the spacing uses the halved sizes while the fields
        // keep the full ones.
        float itemWidth = this.itemWidth * 0.5f;
        float itemHeight = this.itemHeight * 0.5f;

        float delayDuration = 500;

        int itemCount = rowItemList.size() * ((List<View>) rowItemList.get(0)).size();
        // Spreads start delays over 500 ms: with 24 grid items each step is 500/24 truncated to 20
        // ms, so the last item starts at 460 ms. The count takes the row size from the first row,
        // so rows are assumed equal.
        long duration = (long) (delayDuration / itemCount);


        long delay = 0;

        for (int i = 0; i < rowItemList.size(); i++) {
            List<View> viewList = (List) rowItemList.get(i);

            for (int j = 0; j < viewList.size(); j++) {

                View view = viewList.get(j);

                // Centres a row of half-size items with 10 px gaps, then subtracts half the lost
                // width because scaling keeps the view centred. Example: containerWidth 1080 and
                // itemWidth 100 give (1080 - 400 - 70)/2 = 305, so j=0 gets layout left 280 and
                // appears at 305.
                float left = (containerWidth - viewList.size() * itemWidth - offsetX * (viewList.size() - 1)) / 2.0f +
                        (itemWidth + offsetX) * j
                        - (this.itemWidth - itemWidth) / 2.0f;

                // Rows step down by half an item height plus 20 px below topOffset.
                float top = topOffset + (itemHeight + offsetY) * i + itemHeight / 2;

                view.setScaleX(0.5f);
                view.setScaleY(0.5f);

                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view
                        , PropertyValuesHolder.ofFloat("translationX", left - view.getLeft())
                        , PropertyValuesHolder.ofFloat("translationY", top - view.getTop()));

                animator.setStartDelay(delay * duration);
                animator.setDuration(500);

                delay++;

                list.add(animator);
            }
        }


        // All stack views go to one bottom-centre spot at scale 0.2, with start delays spread over
        // 500 ms by index.
        long offset = (long) (delayDuration / itemList.size());

        for (int i = 0; i < itemList.size(); i++) {
            View view = (View) itemList.get(i);

            view.setScaleX(0.2f);
            view.setScaleY(0.2f);

            float left = containerWidth / 2.0f - (this.itemWidth) / 2.0f;
            float top = containerHeight - this.itemHeight - bottomOffset;

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view
                    , PropertyValuesHolder.ofFloat("translationX", left - view.getLeft())
                    , PropertyValuesHolder.ofFloat("translationY", top - view.getTop()));

            animator.setStartDelay(i * offset);
            animator.setDuration(500);

            list.add(animator);
        }


        float maxWidth = containerWidth / 2.0f;
        // topItem goes to the same bottom-centre spot as selectedItem, lowered by (itemHeight -
        // itemWidth)/2; the slide phase keeps that same offset when it raises the pair.
        float maxHeight = containerHeight - this.itemHeight - bottomOffset + (this.itemHeight - this.itemWidth) / 2f;

        topItem.setTranslationX(maxWidth - this.itemWidth / 2.0f - topItem.getLeft());
        topItem.setTranslationY(maxHeight - topItem.getTop());

        topItem.setRotation(-90);

        float maxWidth1 = containerWidth / 2.0f - this.itemWidth / 2.0f;
        float maxHeight1 = containerHeight - this.itemHeight - bottomOffset;

        selectedItem.setTranslationX(maxWidth1 - selectedItem.getLeft());
        selectedItem.setTranslationY(maxHeight1 - selectedItem.getTop());

        // selectedItem is raised last, so it draws above topItem.
        topItem.bringToFront();
        selectedItem.bringToFront();

        // Grows topItem and selectedItem from zero to full size over one second, alongside the
        // moves.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                topItem.setScaleX(value);
                topItem.setScaleY(value);

                selectedItem.setScaleX(value);
                selectedItem.setScaleY(value);
            }
        });

        list.add(valueAnimator);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(list);

        return set;

    }

    /**
     * Returns one playTogether set of three tracks: the bottom group's zigzag then rise, the
     * grid's swing then split, and 21 staggered launches from the stack. rowItems is a private
     * copy of the stack that the launches shrink, and viewList is a flat copy of the grid used for
     * hit tests.
     */
    private AnimatorSet createSlidePhase(final View topItem
            , final View selectedItem
            , final List rowItemList
            , final List itemList) {

        List<Animator> list = new ArrayList<>();

        List<View> rowItems = new ArrayList<>(itemList);

        List<View> viewList = new ArrayList<>();

        for (List<View> item : (List<List>) rowItemList) {
            viewList.addAll(item);
        }

        // A horizontal zigzag whose swings widen to 15, 30, 45 and 65 percent of half the
        // container width before returning to 0. All points have y 0, so only x is used.
        Path path1 = new Path();

        path1.moveTo((0), 0);

        path1.lineTo(-(containerWidth / 2f) * 0.15f, 0);
        path1.lineTo((containerWidth / 2f) * 0.15f, 0);

        path1.lineTo(-(containerWidth / 2f) * 0.3f, 0);
        path1.lineTo((containerWidth / 2f) * 0.3f, 0);

        path1.lineTo(-(containerWidth / 2f) * 0.45f, 0);
        path1.lineTo((containerWidth / 2f) * 0.45f, 0);

        path1.lineTo(-(containerWidth / 2f) * 0.65f, 0);
        path1.lineTo((containerWidth / 2f) * 0.65f, 0);


        path1.lineTo((0), 0);

        final PathMeasure pathMeasure1 = new PathMeasure(path1, false);

        ValueAnimator pathAnimator = ValueAnimator.ofFloat(0, 1);

        pathAnimator.setDuration(4200);

        pathAnimator.setInterpolator(new LinearInterpolator());

        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            float[] position = new float[2];

            float lastX = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animValue = animation.getAnimatedFraction();

                // Samples the path at a linear share of its length and adds only the change since
                // the last frame, so the motion builds on the translation left by the grid phase.
                pathMeasure1.getPosTan(pathMeasure1.getLength() * animValue, position, null);


                float deltaX = position[0] - lastX;

                selectedItem.setTranslationX(selectedItem.getTranslationX() + deltaX);

                topItem.setTranslationX(topItem.getTranslationX() + deltaX);

                // Reads rowItems live, so stack views that have already launched are no longer
                // dragged sideways.
                for (int i = 0; i < rowItems.size(); i++) {
                    View temp = rowItems.get(i);
                    temp.setTranslationX(temp.getTranslationX() + deltaX);
                }

                lastX = position[0];
            }
        });


        // Uses the same bottom y as the grid phase with the full-size fields. It raises the group
        // to the container top, setting absolute translations rather than deltas.
        float startY = containerHeight - itemHeight - bottomOffset;
        float endY = 0;

        ValueAnimator upAnimator = ValueAnimator.ofFloat(startY, endY);
        upAnimator.setInterpolator(new AccelerateInterpolator());
        upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                topItem.setTranslationY(((itemHeight - itemWidth) / 2f) + value - topItem.getTop());
                selectedItem.setTranslationY(value - selectedItem.getTop());

                for (int i = 0; i < rowItems.size(); i++) {
                    View view = rowItems.get(i);
                    view.setTranslationY(value - view.getTop());
                }
            }
        });

        upAnimator.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(pathAnimator, upAnimator);

        list.add(animatorSet);

        final float an = itemWidth * 0.5f;
        int size = ((List) rowItemList.get(0)).size();
        // Left margin of the half-size grid row with 10 px gaps, matching createGridPhase. With
        // 1080 px and itemWidth 100 this is 305, so the grid swings 305 px each way and just
        // touches both edges.
        float startX = (containerWidth - an * size - (size - 1) * 10) / 2f;


        Path path = new Path();
        path.moveTo((0), 0);
        path.lineTo(startX, 0);
        path.lineTo(-startX, 0);
        path.lineTo(startX, 0);
        path.lineTo(0, 0);

        final PathMeasure pathMeasure = new PathMeasure(path, false);

        ValueAnimator animatorPath = ValueAnimator.ofFloat(0, 1);

        animatorPath.setDuration(4200);
        animatorPath.setInterpolator(new LinearInterpolator());
        animatorPath.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            float[] position = new float[2];

            float lastX = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animValue = animation.getAnimatedFraction();

                pathMeasure.getPosTan(pathMeasure.getLength() * animValue, position, null);
                float deltaX = position[0] - lastX;

                for (List<View> rowView : (List<List<View>>) rowItemList) {
                    for (View view : rowView) {
                        view.setTranslationX(view.getTranslationX() + deltaX);

                    }
                }

                lastX = position[0];
            }
        });

        // Pushes row 0 right and the other rows left by containerWidth - startX. With the numbers
        // above that is 775 px, which moves row 0's visible left edge from 305 to 1080 and the
        // other rows' right edge from 775 to 0, just off screen.
        ValueAnimator transAnimator = ValueAnimator.ofFloat(0, containerWidth - startX);
        transAnimator.setDuration(1000);
        transAnimator.setInterpolator(new AccelerateInterpolator());
        transAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            float lastValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                float offset = value - lastValue;

                for (int i = 0; i < rowItemList.size(); i++) {

                    for (View view : (List<View>) rowItemList.get(i)) {
                        if (i < 1) {
                            view.setTranslationX(view.getTranslationX() + offset);
                        } else {
                            view.setTranslationX(view.getTranslationX() - offset);

                        }
                    }

                }

                lastValue = value;
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animatorPath, transAnimator);

        list.add(set);


        // Needs at least 21 stack views. Each flies to an absolute y of one item height plus 70 dp
        // above the top, with a delay of index × 200 ms: index 0 leaves at once and index 20 after
        // 4 s, inside the 4200 ms slide.
        for (int i = 20; i >= 0; i--) {
            final View view = rowItems.get(i);
            final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                    -itemHeight - com.blankj.utilcode.util.SizeUtils.dp2px(70f) - view.getTop());
            animator.setStartDelay(i * 200);
            animator.setDuration(1000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Dropping the view from rowItems on start stops the zigzag and rise listeners
                    // from moving it while it flies.
                    rowItems.remove(view);
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // A view that has already hit something stays hidden and skips further checks;
                    // within one frame it can still hide every grid view it overlaps.
                    if (view.getAlpha() == 0f) {
                        return;
                    }
                    for (Iterator<View> iter = viewList.iterator(); iter.hasNext(); ) {
                        View va = iter.next();
                        if (overlaps(view, va)) {
                            // Removing the grid view from viewList stops any later launch from
                            // hitting it again.
                            iter.remove();
                            view.setAlpha(0f);
                            va.setAlpha(0f);
                        }
                    }

                }
            });

            list.add(animator);
            pathAnimators.add(animator);
        }

        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(list);

        return set1;
    }

    @Override
    public AnimatorSetHolder createAnimation(final List imageViewGroupList
            , float itemWidth
            , float iconSize
            , float containerWidth
            , float containerHeight
            , Animator.AnimatorListener l) {

        this.itemWidth = itemWidth;
        this.itemHeight = iconSize;

        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;

        // Portrait (width not greater than height) gets 100 dp top and 200 dp bottom margins;
        // landscape gets half of each.
        this.topOffset = com.blankj.utilcode.util.SizeUtils.dp2px(containerWidth <= containerHeight ? 100f : 50f);
        this.bottomOffset = com.blankj.utilcode.util.SizeUtils.dp2px(containerWidth <= containerHeight ? 200f : 100f);

        List allViews = new ArrayList();

        float maxSize = Math.max(containerWidth, containerHeight);

        Random random = new Random();

        for (List groupViews : (List<List>) imageViewGroupList) {

            for (View view : (List<View>) groupViews) {

                // A random angle from 0 to 180 degrees. Its sine is never negative, so each view
                // starts at or above the centre line, at distance maxSize from the centre. That
                // exceeds the container's half-diagonal (at most about 0.71 × maxSize), so the
                // point lies outside the container.
                float degree = (float) Math.toRadians(random.nextFloat() * 180);


                float offsetX = (float) (containerWidth / 2.0f - (maxSize * Math.cos(degree)));
                float offsetY = (float) (containerHeight / 2.0f - (maxSize * Math.sin(degree)));


                view.setTranslationX(offsetX - view.getLeft());
                view.setTranslationY(offsetY - view.getTop());

            }

            allViews.addAll(groupViews);

        }

        List rowItemList = new ArrayList();

        // The first 24 views form three rows of eight, and the next two become topItem and
        // selectedItem. The rest, copied into list, form the stack, so the input needs at least 47
        // views (24 + 2 + 21).
        for (int i = 0; i < 3; i++) {

            List viewList = new ArrayList();

            for (int j = 0; j < 8; j++) {
                viewList.add(allViews.get(0));
                allViews.remove(0);
            }

            rowItemList.add(viewList);
        }


        //置顶
        final View topItemView = (View) allViews.get(0);
        allViews.remove(0);
        //选与view
        final View selectedItemView = (View) allViews.get(0);
        allViews.remove(0);


        final List<View> list = new ArrayList<>();
        list.addAll(allViews);

        AnimatorSet gridSet = createGridPhase(topItemView, selectedItemView, rowItemList, list);

        // Both phases receive the same list objects and play one after the other;
        // createEndListener receives the original input.
        AnimatorSet animatorSet = createSlidePhase(topItemView, selectedItemView, rowItemList, list);

        AnimatorSet set = new AnimatorSet();

        set.playSequentially(gridSet, animatorSet);
        set.addListener(l);
        set.addListener(createEndListener(imageViewGroupList));

        List list1 = new ArrayList();
        list1.add(set);

        return new AnimatorSetHolder(list1);

    }

}
