/*
 * Turns view snapshots into bitmaps and drives them through three stages: all items chase each
 * other around one large circle, then each of four id groups gathers at a corner of a square
 * around the view's center, then each group runs its own small circle. play builds RenderItems,
 * sorts them into groups by id, wraps each list in FlopItems whose progress sets the item's share
 * of the path, and chains the animators. Every animator writes only translate and rotate on the
 * shared RenderItems and then invalidates the view.
 */
package com.dev.svganimation.specialanimation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.util.MathEx;
import com.dev.svganimation.util.PathMeasureEx;

import java.util.ArrayList;
import java.util.List;

public class FlopAnimation {

    /**
     * Shared drawing surface; it must be set through setRenderView before play, since play reads
     * its size and every animator invalidates it.
     */
    SpecialAnimationView renderView;

    List<RenderItem> renderItemList = new ArrayList<>();
    List<RenderItem> type1 = new ArrayList<>();
    List<RenderItem> type2 = new ArrayList<>();
    List<RenderItem> type3 = new ArrayList<>();
    List<RenderItem> type4 = new ArrayList<>();

    List<FlopItem> flopItemList = new ArrayList<>();
    List<FlopItem> type1Flops = new ArrayList<>();
    List<FlopItem> type2Flops = new ArrayList<>();
    List<FlopItem> type3Flops = new ArrayList<>();
    List<FlopItem> type4Flops = new ArrayList<>();

    /**
     * renderItemList is the same list object the view draws, so after this the view draws nothing.
     */
    public void clear() {
        renderItemList.clear();
        type1.clear();
        type2.clear();
        type3.clear();
        type4.clear();

        flopItemList.clear();
        type1Flops.clear();
        type2Flops.clear();
        type3Flops.clear();
        type4Flops.clear();
    }


    /**
     * Moves each item from where it stands on the first frame toward target, over an animated
     * value of 0..2. In the first half item i covers t*progress of the way, so at t=1 four items
     * sit at 25%, 50%, 75% and 100%. In the second half each fraction grows by t-1 and is clamped
     * by saturate, so all items meet at target when t=2. No interpolator is set, so
     * ValueAnimator's default easing applies.
     */
    public ValueAnimator collect(final List<FlopItem> flopItems, final PointF target,long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 2).setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Start positions are captured on the first update, after earlier stages in the
            // sequence have moved the items, not when collect is called.
            boolean first = true;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (first) {
                    // 第一帧时记录每个元素的起始位置
                    for (int i = 0; i < flopItems.size(); ++i) {
                        flopItems.get(i).saveStartPosition();
                    }
                    first = false;
                }

                float t = (float) animation.getAnimatedValue();
                float at = t;
                if (t<=1.0f) {
                    for (int i = 0; i < flopItems.size(); ++i) {
                        FlopItem flopItem = flopItems.get(i);
                        RenderItem renderItem = flopItem.item;
                        // The lerp gives where the bitmap's middle should be; subtracting the
                        // item's own center turns that into the offset RenderItem.render applies.
                        renderItem.translate.x = MathEx.lerp(flopItem.startX, target.x, at*flopItem.progress) - renderItem.center.x;
                        renderItem.translate.y = MathEx.lerp(flopItem.startY, target.y, at*flopItem.progress) - renderItem.center.y;
                    }
                }else {
                    at-=1f;
                    for (int i = 0; i < flopItems.size(); ++i) {
                        FlopItem flopItem = flopItems.get(i);
                        RenderItem renderItem = flopItem.item;
                        float p = MathEx.saturate(at+flopItem.progress);
                        renderItem.translate.x = MathEx.lerp(flopItem.startX, target.x, p) - renderItem.center.x;
                        renderItem.translate.y = MathEx.lerp(flopItem.startY, target.y, p) - renderItem.center.y;
                    }
                }
                renderView.invalidate();
            }
        });
        return valueAnimator;
    }


    /**
     * progress is (i+1)/n, e.g. 0.25, 0.5, 0.75, 1.0 for four items, so the last item always gets
     * the full path and none gets zero.
     */
    void fillFlopItem(List<RenderItem> renderItems, List<FlopItem> flopItems){
        flopItems.clear();
        for (int i = 0; i < renderItems.size(); ++i) {
            FlopItem flopItem = new FlopItem();
            flopItem.progress = (i+1)/(float)renderItems.size();
            flopItem.item = renderItems.get(i);
            flopItems.add(flopItem);
        }
    }



    public AnimatorSet play(List<IInforViewWrapper> viewWrappers) {

        renderItemList.clear();
        type1.clear();
        type2.clear();
        type3.clear();
        type4.clear();

        for (int i = 0; i < viewWrappers.size(); ++i) {
            IInforViewWrapper abstractViewWrapper = viewWrappers.get(i);
            RenderItem renderItem = new RenderItem();
            renderItem.setBitmap(abstractViewWrapper.getContentImg());
            renderItemList.add(renderItem);
            int id = abstractViewWrapper.getId();
            // Ids 1-13, 14-26, 27-39 and 40-52 form the four groups; any other id is still drawn
            // and runs the first circle but joins no group, so it stays where that circle leaves
            // it.
            if (0<id&&id<=13) {
                type1.add(renderItem);
            }
            if (13<id&&id<=26) {
                type2.add(renderItem);
            }
            if (26<id&&id<=39) {
                type3.add(renderItem);
            }
            if (39<id&&id<=52) {
                type4.add(renderItem);
            }
        }


        AnimatorSet animatorSet = new AnimatorSet();

        renderView.setRenderItemList(renderItemList);

        fillFlopItem(renderItemList, flopItemList);
        fillFlopItem(type1, type1Flops);
        fillFlopItem(type2, type2Flops);
        fillFlopItem(type3, type3Flops);
        fillFlopItem(type4, type4Flops);

        // Geometry comes from the view's current size, so the view must be laid out first; d is
        // 30% of the shorter side, e.g. 300 for a 1000x2000 view.
        PointF center = new PointF(renderView.getWidth()/2f, renderView.getHeight()/2f);
        float d = Math.min(renderView.getWidth(), renderView.getHeight())*0.3f;


        AnimatorSet collectAnimatorSet = new AnimatorSet();
        PointF type1s = new PointF(center.x-d/2, center.y-d/2);
        PointF type2s = new PointF(center.x+d/2, center.y-d/2);
        PointF type3s = new PointF(center.x+d/2, center.y+d/2);
        PointF type4s = new PointF(center.x-d/2, center.y+d/2);
        collectAnimatorSet.playTogether(
                collect(type1Flops, type1s, 1000L),
                collect(type2Flops,  type2s, 1000L),
                collect(type3Flops,  type3s, 1000L),
                collect(type4Flops,  type4s, 1000L)
        );

        AnimatorSet playCirclesAnimatorSet = new AnimatorSet();
        // Each small circle has radius d/2 and its center d/2 below the group's corner, so it
        // passes through the point where that group was gathered.
        playCirclesAnimatorSet.playTogether(
                playCircleFlop(type1Flops, d/2f, new PointF(type1s.x, type1s.y+d/2), 1500L),
                playCircleFlop(type2Flops, d/2f, new PointF(type2s.x, type2s.y+d/2), 1500L),
                playCircleFlop(type3Flops, d/2f, new PointF(type3s.x, type3s.y+d/2), 1500L),
                playCircleFlop(type4Flops, d/2f, new PointF(type4s.x, type4s.y+d/2), 1500L)
        );

        // The order matters: collect reads start positions from where the big circle leaves the
        // items, and the small circles take over from there.
        animatorSet.playSequentially(
                playCircleFlop(flopItemList, d, center, 2000L),
                collectAnimatorSet,
                playCirclesAnimatorSet
        );
        return animatorSet;
    }

    /**
     * Uses the same two-half scheme as collect. Distance is length*progress*t up to t=1, then
     * length*saturate(t-1+progress), so items spread out and then close up at the path end. The
     * linear interpolator keeps speed constant, and rotate.z follows the angle reported at each
     * point.
     */
    public ValueAnimator playCircleFlop(final List<FlopItem> flopItems, float r, PointF center, long duration) {
        Path path = new Path();
        path.addCircle(center.x, center.y, r, Path.Direction.CW);

        Matrix matrix = new Matrix();
        // Rotating the closed circle by -90 degrees about its center moves where distance zero
        // falls by a quarter turn.
        matrix.postRotate(-90.f, center.x, center.y);
        path.transform(matrix);

        final PathMeasure pathMeasure = new PathMeasure(path, false);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 2).setDuration(duration);
        valueAnimator.setInterpolator(ViewAnimatorRes.linear);
        // forNode reports the point for the given distance back through this listener and passes
        // on the list index i, so the right item is updated.
        final PathMeasureEx.OnPathStep stepListener = new PathMeasureEx.OnPathStep() {
            @Override
            public void step(int index, float[] pos, float[] tan, double distance, double degrees) {
                RenderItem renderItem = flopItems.get(index).item;
                renderItem.translate.x = pos[0] - renderItem.center.x;
                renderItem.translate.y = pos[1] - renderItem.center.y;
                renderItem.rotate.z = (float)degrees;
            }
        };
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation){
                float t = (float) animation.getAnimatedValue();
                float at = t;
                if (t<=1.0f) {
                    for (int i = 0; i < flopItems.size(); ++i) {
                        float progress = flopItems.get(i).progress;
                        PathMeasureEx.forNode(pathMeasure, pathMeasure.getLength()*progress*t, stepListener, i);
                    }
                }else {
                    at-=1f;
                    for (int i = 0; i < flopItems.size(); ++i) {
                        float progress = flopItems.get(i).progress;
                        float p = MathEx.saturate(at+progress);
                        PathMeasureEx.forNode(pathMeasure, pathMeasure.getLength()*p, stepListener, i);
                    }
                }
                renderView.invalidate();
            }
        });
        return valueAnimator;
    }

    public void setRenderView(SpecialAnimationView renderView) {
        this.renderView = renderView;
    }

    static class FlopItem {
        float progress;
        RenderItem item;
        float startX;
        float startY;

        /**
         * center plus translate is where the bitmap's middle is drawn, because render rotates
         * about center and then applies translate.
         */
        public void saveStartPosition() {
            startX = item.center.x + item.translate.x;
            startY = item.center.y + item.translate.y;
        }
    }
}
