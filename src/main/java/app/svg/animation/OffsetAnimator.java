/*
 * Moves elements between their rest positions and points pushed outward from the document center,
 * either animated over a duration or applied at once. buildItems records each element's rest
 * center and pushed target. animateToTarget and animateToOrigin then drive each element's offset
 * between zero and target minus center, invalidating the shared view after each change. setPivot
 * and setView must be called before these methods.
 */
package app.svg.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.RectF;

import com.caverock.androidsvg.SVGExporter;
import com.dev.svganimation.toolkit.RenderView;

import graphics.math.VectorMath;

import java.util.ArrayList;
import java.util.List;

public class OffsetAnimator
{
    /**
     * Set through setPivot; SvgAnimator passes the view's width and height, and the value scales
     * how far buildItems pushes elements.
     */
    PointF pivot;
    RenderView.IViewComponent view;

    /**
     * Creates one new ElementEntry per element, in the same order as the input list.
     */
    public List buildItems(final List<SvgElement> elements, SVGExporter target) {
        List items = new ArrayList();
        RectF targetArea = target.getDocumentViewBox();
        // Push factor: the larger of the two pivot-to-view-box ratios, times the larger box side,
        // halved. A 100x100 box with pivot (200, 400) gives max(2, 4) × 100 / 2 = 200.
        float pivotSize = Math.max(pivot.x / targetArea.width(), pivot.y / targetArea.height()) * Math.max(targetArea.width(), targetArea.height()) / 2.0f;
        PointF pivotPoint = new PointF(targetArea.centerX(), targetArea.centerY());
        // Scratch vector reused across iterations; it is overwritten for every element before use.
        PointF offsetVector = new PointF();
        List list = elements;
        for(int i = 0; i < list.size(); i++) {
            final SvgElement element = elements.get(i);
            RectF rectF = element.getBounds();
            PointF origin = new PointF();
            origin.set(rectF.centerX(), rectF.centerY());
            PointF target2 = new PointF(origin.x, origin.y);
            offsetVector.x = origin.x - pivotPoint.x;
            offsetVector.y = origin.y - pivotPoint.y;
            // addScaledVector combines the rest center with the center-to-element vector and
            // pivotSize to give the pushed-out target.
            VectorMath.addScaledVector(target2, offsetVector, pivotSize);
            ElementEntry item = new ElementEntry();
            item.center = origin;
            item.target = target2;
            item.element = element;
            items.add(item);
        }
        return items;
    }


    /**
     * With zero duration the final offsets are written immediately and null is returned, so
     * callers must handle a missing animator. Otherwise the returned animator is not started, and
     * each frame sets the offset to the current fraction of target minus center.
     */
    public ValueAnimator animateToTarget(final List<ElementEntry> items, long duration) {
        if (duration == 0) {
            for (ElementEntry entry : items)
            {
                final SvgElement element = entry.element;
                PointF fromPos = entry.center;
                PointF toPos = entry.target;
                PointF elementOffset = element.offset;
                elementOffset.x = (toPos.x - fromPos.x);
                elementOffset.y = (toPos.y - fromPos.y);
            }
            view.invalidate();
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator animation) {
                float interpValue = (float)animation.getAnimatedValue();
                for (ElementEntry item : items)
                {
                    final SvgElement element = item.element;
                    PointF fromPos = item.center;
                    PointF targetPos = item.target;
                    element.offset.x = VectorMath.lerp(0.0f, targetPos.x - fromPos.x, interpValue);
                    element.offset.y = VectorMath.lerp(0.0f, targetPos.y - fromPos.y, interpValue);
                }
                view.invalidate();
            }
        });
        animator.setDuration(duration);
        return animator;
    }




    public void setView(RenderView.IViewComponent view) {
        this.view = view;
    }





    public void setPivot(PointF pivot) {
        this.pivot = pivot;
    }

    /**
     * Reverse of animateToTarget: offsets run from target minus center down to zero, ending at
     * rest. Zero duration zeroes them at once and returns null.
     */
    public ValueAnimator animateToOrigin(final List<ElementEntry> items, long duration) {
        if (duration == 0) {
            for (ElementEntry item : items) {
                PointF elementOffset = item.element.offset;
                elementOffset.x = 0.0f;
                elementOffset.y = 0.0f;
            }
            view.invalidate();
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator animation) {
                float interpValue = (float)animation.getAnimatedValue();
                for (ElementEntry item : items) {
                    final SvgElement element = item.element;
                    PointF fromPos = item.center;
                    PointF targetPos = item.target;
                    element.offset.x = VectorMath.lerp(targetPos.x - fromPos.x, 0.0f, interpValue);
                    element.offset.y = VectorMath.lerp(targetPos.y - fromPos.y, 0.0f, interpValue);
                }
                view.invalidate();
            }
        });
        animator.setDuration(duration);
        return animator;
    }
}
