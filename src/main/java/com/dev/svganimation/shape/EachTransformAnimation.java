/*
 * Builds per-part animators that move or spin the RenderItems of an SVG picture by writing their
 * translate and rotate fields and then asking renderView to redraw. breath pushes every part
 * outward and back together. The other animations drive a point from pointA to pointB and give
 * each part progress from where that point sits relative to the part's own center, through
 * getAnimateValue and AnimationValueCompute.computeValue, so the parts move in a wave. renderView
 * must be set before any animator runs, and viewPortSize before the four fall and raise helpers
 * are called.
 */
package com.dev.svganimation.shape;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.toolkit.RenderView;
import com.dev.svganimation.util.MathEx;

import java.util.ArrayList;
import java.util.List;

public class EachTransformAnimation {


    /**
     * Both fields are set through the setters. renderView is invalidated on every frame, and
     * viewPortSize gives the off-screen distance for the fall and raise helpers.
     */
    RenderView.IViewComponent renderView;
    PointF viewPortSize;


    /**
     * scale is not a multiplier here. It goes to MathEx.moveVector as the distance along the line
     * from svgBounds' center to each part's center, in the same role ln plays in
     * DisperseToGatherAnimation.
     */
    public ValueAnimator breath(List<RenderItem> renderItemList, RectF svgBounds, float scale, long duration, int count) {
        List<TransformRecord> list = new ArrayList<>();
        PointF svgCenter = new PointF(svgBounds.centerX(), svgBounds.centerY());
        PointF reusedPoint = new PointF();
        for (RenderItem item : renderItemList) {
            RectF bounds = item.getSvgBounds();
            PointF src = new PointF();
            src.set(bounds.centerX(), bounds.centerY());
            PointF dst = new PointF(src.x, src.y);
            reusedPoint.x = src.x - svgCenter.x;
            reusedPoint.y = src.y - svgCenter.y;
            MathEx.moveVector(dst, reusedPoint, scale);
            TransformRecord tf = new TransformRecord();
            tf.src = src;
            tf.dst = dst;
            tf.renderItem = item;
            list.add(tf);
        }


        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                for (TransformRecord record : list) {
                    RenderItem renderItem = record.renderItem;
                    PointF src = record.src;
                    PointF dst = record.dst;

                    float valueX = MathEx.lerp(0, dst.x - src.x, animatedValue);
                    float valueY = MathEx.lerp(0, dst.y - src.y, animatedValue);
                    renderItem.translate.x = valueX;
                    renderItem.translate.y = valueY;
                }
                renderView.invalidate();
            }
        });
        //1...0...1...0...1
        count = 2 * count - 1;

        // count now holds the repeat count, so the animator plays count + 1 times, twice the
        // requested number, and each play lasts duration / (count + 1). Example: count 2 gives 3
        // repeats and 4 plays of duration/4 each (out, in, out, in), and with REVERSE the last
        // play runs back to the start value 0.
        animator.setDuration((long) (duration / (count + 1f)));
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(count);
        return animator;
    }

    /**
     * Moves each part straight up or down to the given y while keeping its x, with parts starting
     * as the sweep from pointA.y to pointB.y reaches them. y is in the same space as the part's
     * SVG center, since the lerp's end offset is y - centerY.
     */
    public ValueAnimator playDisappearDownUpTo(final List<RenderItem> renderItem, PointF pointA, PointF pointB, long duration, float y) {
        List<TransformRecord> list = new ArrayList<>();
        for (RenderItem item : renderItem) {
            RectF bounds = item.getSvgBounds();
            PointF src = new PointF(bounds.centerX(), bounds.centerY());
            PointF dst = new PointF(bounds.centerX(), y);
            TransformRecord tf = new TransformRecord();
            tf.src = src;
            tf.dst = dst;
            tf.renderItem = item;
            list.add(tf);
        }


        ValueAnimator animator = ViewAnimatorRes.create01Linear(new ValueAnimator.AnimatorUpdateListener() {

            PointF touchPos = new PointF();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                // touchPos is this frame's sweep point; MathEx.lerp writes it into the listener's
                // own PointF rather than allocating a new one each frame.
                MathEx.lerp(pointA, pointB, animatedValue, touchPos);

                for (int i = 0; i < list.size(); i++) {
                    TransformRecord record = list.get(i);
                    RenderItem renderItem = record.renderItem;

                    // Reusing animatedValue is harmless because touchPos already holds this
                    // frame's sweep. getSvgBounds ignores translate, so each part's window stays
                    // at its resting center while the part moves. Example: pointA.y 0, pointB.y
                    // 1000 and range 5 give a part centered at 500 the window 300 to 700.
                    animatedValue = getAnimateValue(
                            renderItem.getSvgBounds().centerY(),
                            pointA.y,
                            pointB.y,
                            touchPos.y, 5);

                    float valueX = MathEx.lerp(0, record.dst.x - record.src.x, animatedValue);
                    float valueY = MathEx.lerp(0, record.dst.y - record.src.y, animatedValue);
                    renderItem.translate.x = valueX;
                    renderItem.translate.y = valueY;
                }
                renderView.invalidate();
            }
        });
        animator.setDuration(duration);
        return animator;
    }


    /**
     * Spins each part about the X axis by 360 times its progress. Progress comes from the part's
     * center y measured against the sweep from pointA.y to pointB.y.
     */
    public ValueAnimator playRotateX(List<RenderItem> itemList, PointF pointA, PointF pointB, long duration) {
        ValueAnimator animator = ViewAnimatorRes.create01Linear(new ValueAnimator.AnimatorUpdateListener() {
            PointF touchPos = new PointF();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                MathEx.lerp(pointA, pointB, animatedValue, touchPos);

                for (RenderItem item : itemList) {
                    float v = getAnimateValue(item.getSvgBounds().centerY(), pointA.y, pointB.y, touchPos.y, 5);
                    item.rotate.x = v * 360;
                }
                renderView.invalidate();
            }
        });
        // One reverse repeat replays the sweep backwards, so the whole run takes 2 * duration and
        // each part turns back the way it came.
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(ViewAnimatorRes.linear);
        animator.setDuration(duration);
        return animator;
    }


    /**
     * Works like playRotateX but turns about the Y axis, with progress taken along x.
     */
    public ValueAnimator playRotateY(List<RenderItem> itemList, PointF pointA, PointF pointB, long duration) {
        ValueAnimator animator = ViewAnimatorRes.create01Linear(new ValueAnimator.AnimatorUpdateListener() {

            PointF touchPos = new PointF();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                MathEx.lerp(pointA, pointB, animatedValue, touchPos);

                for (RenderItem item : itemList) {
                    float v = getAnimateValue(item.getSvgBounds().centerX(), pointA.x, pointB.x, touchPos.x, 5);
                    item.rotate.y = v * 360;
                }
                renderView.invalidate();
            }
        });
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(ViewAnimatorRes.linear);
        animator.setDuration(duration);
        return animator;
    }


    /**
     * Z rotation also takes progress along x, so the wave crosses the picture horizontally, as in
     * playRotateY.
     */
    public ValueAnimator playRotateZ(List<RenderItem> renderItem, PointF pointA, PointF pointB, long duration) {
        ValueAnimator animator = ViewAnimatorRes.create01Linear(new ValueAnimator.AnimatorUpdateListener() {

            PointF touchPos = new PointF();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                MathEx.lerp(pointA, pointB, animatedValue, touchPos);

                for (RenderItem item : renderItem) {
                    float v = getAnimateValue(item.getSvgBounds().centerX(), pointA.x, pointB.x, touchPos.x, 5);
                    item.rotate.z = v * 360;
                }
                renderView.invalidate();
            }
        });
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(ViewAnimatorRes.linear);
        animator.setDuration(duration);
        return animator;
    }


    /**
     * Inverse of playDisappearDownUpTo. Every part is moved to the given y at once, before the
     * animator starts, and is redrawn there; the sweep then brings each part back to its resting
     * center.
     */
    public ValueAnimator playTogatherDownUpFrom(List<RenderItem> renderItem, PointF pointA, PointF pointB, long duration, float y) {
        List<TransformRecord> list = new ArrayList<>();
        for (RenderItem item : renderItem) {
            RectF bounds = item.getSvgBounds();
            PointF src = new PointF(bounds.centerX(), y);

            PointF dst = new PointF(bounds.centerX(), bounds.centerY());
            TransformRecord tf = new TransformRecord();
            tf.src = src;
            tf.dst = dst;
            tf.renderItem = item;
            item.translate.x = src.x - dst.x;
            item.translate.y = src.y - dst.y;

            list.add(tf);
            renderView.invalidate();
        }


        ValueAnimator animator = ViewAnimatorRes.create01Linear(new ValueAnimator.AnimatorUpdateListener() {

            PointF touchPos = new PointF();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                MathEx.lerp(pointA, pointB, animatedValue, touchPos);

                for (int i = 0; i < list.size(); i++) {
                    TransformRecord record = list.get(i);
                    RenderItem renderItem = record.renderItem;

                    animatedValue = getAnimateValue(
                            renderItem.getSvgBounds().centerY(),
                            pointA.y,
                            pointB.y,
                            touchPos.y, 5);

                    // The lerp ends are src - dst, the starting offset, and 0, the resting place.
                    float valueX = MathEx.lerp(record.src.x - record.dst.x, 0, animatedValue);
                    float valueY = MathEx.lerp(record.src.y - record.dst.y, 0, animatedValue);

                    renderItem.translate.x = valueX;
                    renderItem.translate.y = valueY;
                }
                renderView.invalidate();
            }
        });
        animator.setDuration(duration);
        return animator;
    }


    /**
     * The target y is viewPortSize.y, which is downward on the Android canvas; raiseUpDisappear
     * uses -viewPortSize.y, which is upward.
     */
    public ValueAnimator fallDownDisappear(List<RenderItem> renderItem, PointF pointA, PointF pointB, long duration) {
        return playDisappearDownUpTo(renderItem, pointA, pointB, duration, viewPortSize.y);
    }


    public ValueAnimator raiseUpDisappear(List<RenderItem> renderItem, PointF pointA, PointF pointB, long duration) {
        return playDisappearDownUpTo(renderItem, pointA, pointB, duration, -viewPortSize.y);
    }


    /**
     * Parts enter from -viewPortSize.y, above the picture, and fall into place; raiseUpToGather
     * makes them enter from viewPortSize.y, below it.
     */
    public ValueAnimator fallDownToGather(List<RenderItem> renderItem, PointF pointA, PointF pointB, long duration) {
        return playTogatherDownUpFrom(renderItem, pointA, pointB, duration, -viewPortSize.y);
    }


    public ValueAnimator raiseUpToGather(List<RenderItem> renderItem, PointF pointA, PointF pointB, long duration) {
        return playTogatherDownUpFrom(renderItem, pointA, pointB, duration, viewPortSize.y);
    }


    /**
     * Reorders the arguments for computeValue: ratio, the sweep coordinate, becomes the fraction;
     * v becomes the window center; v1 and v2 are the sweep ends; and count is the range divisor.
     */
    public float getAnimateValue(float v, float v1, float v2, float ratio, int count) {
        return AnimationValueCompute.computeValue(ratio, v, v1, v2, count);
    }


    public void setRenderView(RenderView.IViewComponent renderView) {
        this.renderView = renderView;
    }

    public void setViewPortSize(PointF viewPortSize) {
        this.viewPortSize = viewPortSize;
    }
}
