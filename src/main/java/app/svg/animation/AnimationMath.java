/*
 * Maps a sweep position to a per-element progress fraction, so elements react in turn as a sweep
 * passes them.
 */
package app.svg.animation;

import graphics.math.VectorMath;
import java.util.HashMap;
import java.util.Map;

public abstract class AnimationMath
{
    private static Map cache = new HashMap();

    // Turns the sweep progression into a clamped 0..1 fraction for an element at the given middle position.
    public static float interpolate(float progression, float middle, float start, float end, int interval) {
        // The window is middle plus or minus one step, where step is the range divided by
        // interval; an edge that would overshoot the range falls back to start or end. For start
        // 0, end 100 and interval 5, step is 20: middle 50 gives the window 30..70, and middle 10
        // gives -10, which is replaced by 0.
        float rangeSize = end - start;
        float step = rangeSize / interval;
        float offsetCenter = middle - step;
        if (Math.abs(end - offsetCenter) > Math.abs(rangeSize)) {
            offsetCenter = start;
        }
        float offsetMax = middle + step;
        if (Math.abs(offsetMax - start) > Math.abs(rangeSize)) {
            offsetMax = end;
        }
        float elementProgress;
        elementProgress = VectorMath.inverseLerp(offsetCenter, offsetMax, progression);
        return VectorMath.clamp01(elementProgress);
    }
}
