/*
 * Moves SVG parts outward from the picture's center and back again by writing offsets into each
 * RenderItem's translate and redrawing the view. computeCommonDispersePos first builds one
 * TransformRecord per item, holding its resting center and its pushed-out target. disperse and
 * togather then animate translate between zero and target minus center. setRenderView and
 * setViewPortSize must be called first, because the position pass reads viewPortSize and every
 * update calls renderView.invalidate().
 */
package com.dev.svganimation.shape;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.RectF;

import com.caverock.androidsvg.SVGExporter;
import com.dev.svganimation.toolkit.RenderView;
import com.dev.svganimation.util.MathEx;

import java.util.ArrayList;
import java.util.List;

public class DisperseToGatherAnimation {

    RenderView.IViewComponent renderView;
    PointF viewPortSize;

    public List<TransformRecord> computeCommonDispersePos(List<RenderItem> itemList, SVGExporter svgImageExporter) {
        List<TransformRecord> list = new ArrayList<>();
        RectF svgBounds = svgImageExporter.getDocumentViewBox();
        // Takes the larger ratio, the cover scale. A viewport of 1080x1920 and a view box of
        // 100x200 give max(10.8, 9.6) = 10.8, so ln = 100 * 10.8 = 1080, the push distance used
        // for every item.
        float scale = Math.max(
                viewPortSize.x / svgBounds.width(),
                viewPortSize.y / svgBounds.height()
        );
        float ln = Math.max(svgBounds.width(), svgBounds.height()) / 2;
        ln *= scale;

        PointF svgCenter = new PointF(svgBounds.centerX(), svgBounds.centerY());
        PointF reusedPoint = new PointF();
        for (RenderItem item : itemList) {
            RectF bounds = item.getSvgBounds();
            // src and dst are fresh points because getSvgBounds hands back the same RectF on each
            // call, and the next item overwrites it.
            PointF src = new PointF();
            src.set(bounds.centerX(), bounds.centerY());
            PointF dst = new PointF(src.x, src.y);
            // This is the direction from the picture center to this item's center;
            // MathEx.moveVector uses it with ln to place dst.
            reusedPoint.x = src.x - svgCenter.x;
            reusedPoint.y = src.y - svgCenter.y;
            MathEx.moveVector(dst, reusedPoint, ln);
            TransformRecord tf = new TransformRecord();
            tf.src = src;
            tf.dst = dst;
            tf.renderItem = item;
            list.add(tf);
        }
        return list;
    }

    /**
     * With zero duration the items jump straight to their dispersed offsets and null is returned.
     * Otherwise the animator is returned unstarted, so the caller must null-check it and start it.
     */
    public ValueAnimator disperse(final List<TransformRecord> records, long duration) {
        if (duration == 0) {
            for (TransformRecord record : records) {
                RenderItem renderItem = record.renderItem;
                PointF src = record.src;
                PointF dst = record.dst;

                renderItem.translate.x = dst.x - src.x;
                renderItem.translate.y = dst.y - src.y;
            }
            renderView.invalidate();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float animatedValue = (float) valueAnimator.getAnimatedValue();

                    for (TransformRecord record : records) {
                        RenderItem renderItem = record.renderItem;
                        PointF src = record.src;
                        PointF dst = record.dst;

                        // translate is an offset from the item's resting place, so each frame
                        // lerps between 0 and dst - src.
                        float valueX = MathEx.lerp(0, dst.x - src.x, animatedValue);
                        float valueY = MathEx.lerp(0, dst.y - src.y, animatedValue);

                        renderItem.translate.x = valueX;
                        renderItem.translate.y = valueY;
                    }
                    renderView.invalidate();
                }
            });
            animator.setDuration(duration);
            return animator;
        }
        return null;
    }

    /**
     * Reverses disperse: offsets run from dst - src back to 0. They start from the full offset
     * whatever translate holds now, so items jump there if disperse had not finished. Zero
     * duration just zeroes translate and returns null.
     */
    public ValueAnimator togather(final List<TransformRecord> records, long duration) {
        if (duration == 0) {
            for (TransformRecord record : records) {
                RenderItem renderItem = record.renderItem;
                PointF translate = renderItem.translate;
                translate.x = translate.y = 0;
            }
            renderView.invalidate();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float animatedValue = (float) valueAnimator.getAnimatedValue();

                    for (TransformRecord record : records) {
                        RenderItem renderItem = record.renderItem;
                        PointF src = record.src;
                        PointF dst = record.dst;

                        float valueX = MathEx.lerp(dst.x - src.x, 0, animatedValue);
                        float valueY = MathEx.lerp(dst.y - src.y, 0, animatedValue);

                        renderItem.translate.x = valueX;
                        renderItem.translate.y = valueY;
                    }
                    renderView.invalidate();
                }
            });
            animator.setDuration(duration);
            return animator;
        }
        return null;
    }

    public void setRenderView(RenderView.IViewComponent renderView) {
        this.renderView = renderView;
    }

    public void setViewPortSize(PointF viewPortSize) {
        this.viewPortSize = viewPortSize;
    }
}
