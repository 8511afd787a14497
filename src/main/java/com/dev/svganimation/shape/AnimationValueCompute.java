/*
 * Turns a sweeping position into per-item progress by giving each item a window of the sweep range
 * centered on its own coordinate, so items react in turn.
 */
package com.dev.svganimation.shape;

import com.dev.svganimation.util.MathEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimationValueCompute {

    private static Map<Integer, List<RenderItem>> map = new HashMap<>();


    /**
     * The window half-width is (rightSide - leftSide) / range, and a side that would reach past
     * the range is pulled back to that end. Example: left 0, right 100, range 5 and center 10 give
     * sides 0 and 30, while center 50 gives 30 and 70. fraction is the sweep position, not a 0..1
     * value.
     */
    public static float computeValue(float fraction, float center, float leftSide, float rightSide, int range) {
        float dir = rightSide - leftSide;
        float eachSpan = dir / range;

        float side0 = center - eachSpan;
        float ln = Math.abs(rightSide - side0);
        side0 = ln > Math.abs(dir) ? leftSide : side0;

        float side1 = center + eachSpan;
        ln = Math.abs(side1 - leftSide);
        side1 = ln > Math.abs(dir) ? rightSide : side1;

        side0 = MathEx.saturate(MathEx.alerp(side0, side1, fraction));
        return side0;
    }

    public List<List<RenderItem>> groupWithY(List<RenderItem> itemList, int size, float span) {
        map.clear();
        for (RenderItem item : itemList) {
            item.getSvgBounds();
        }
        List<List<RenderItem>> rs = new ArrayList<>();
        rs.addAll(map.values());
        return rs;
    }
}
