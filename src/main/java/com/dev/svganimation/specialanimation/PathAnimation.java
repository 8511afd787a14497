/*
 * Moves items along one path in turn; each takes duration to travel it, and starts are spaced by
 * gap times duration. play precomputes every item's time window and builds one linear
 * ValueAnimator whose value is elapsed milliseconds over the whole span.
 */
package com.dev.svganimation.specialanimation;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.util.MathEx;
import com.dev.svganimation.util.PathMeasureEx;

import java.util.ArrayList;
import java.util.List;

public class PathAnimation {

    static class PathStep {
        RenderItem item;
        float startTime;
        float endTime;
    }

    /**
     * 沿轨迹移动
     * @param duration 单个的时间
     * @param gap 间隔时间比率（依附于单个时间）
     */
    public ValueAnimator play(List<RenderItem> renderItems, Path path, long duration, float gap) {

        final List<PathStep> steps = new ArrayList<>();
        long realDuration = duration;
        {
            // Example: duration 1000 and gap 0.5 with three items give starts 0, 500 and 1000,
            // ends 1000, 1500 and 2000, and realDuration 2000.
            float realGap = gap*duration;
            realDuration+=(renderItems.size()-1)*realGap;
            for (int i = 0; i < renderItems.size(); ++i) {
                RenderItem renderItem = renderItems.get(i);
                PathStep step = new PathStep();
                step.item = renderItem;
                if (i == 0) {
                    step.startTime = 0.f;
                }else {
                    step.startTime = steps.get(i-1).startTime + realGap;
                }
                step.endTime = step.startTime + duration;
                steps.add(step);
            }
        }

        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float pathLength = pathMeasure.getLength();
        final PathMeasureEx.PathNodeInfo nodeInfo = new PathMeasureEx.PathNodeInfo();

        // The value range equals the duration, so with the linear interpolator the value is the
        // elapsed time in milliseconds.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, realDuration).setDuration(realDuration);
        valueAnimator.setInterpolator(ViewAnimatorRes.linear);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float)animation.getAnimatedValue();
                for (int i = 0; i < steps.size(); i++) {
                    PathStep pathStep = steps.get(i);
                    // alerp relates t to this item's window and saturate holds it there, so the
                    // item waits at the path start before its window and stays at the end after
                    // it.
                    float pt = MathEx.alerp(pathStep.startTime, pathStep.endTime, t);
                    pt = MathEx.saturate(pt);

                    // One nodeInfo serves every item, since its position is read right after
                    // forNode fills it.
                    PathMeasureEx.forNode(pathMeasure, pathLength *pt, nodeInfo);

                    RenderItem renderItem = pathStep.item;
                    renderItem.translate.x = nodeInfo.pos[0] - renderItem.center.x;
                    renderItem.translate.y = nodeInfo.pos[1] - renderItem.center.y;
                }
            }
        });
        return valueAnimator;
    }
}
