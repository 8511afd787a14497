/*
 * Holds an element with two points whose difference is its full animated offset.
 */
package app.svg.animation;

import android.graphics.PointF;

public class ElementEntry
{
    PointF center;
    PointF target;
    SvgElement element;
}
