/*
 * Pairs a render item with a source point and a destination point.
 */
package com.dev.svganimation.shape;

import android.graphics.PointF;

public class TransformRecord {
    RenderItem renderItem;
    PointF src;
    PointF dst;
}
