/*
 * Float helpers for linear interpolation and clamping, and for the length, normalising and
 * offsetting of 2-D vectors.
 */
package graphics.math;

import android.graphics.PointF;

public abstract class VectorMath {
    private static PointF tempPoint = new PointF();

    /**
     * Inverse of lerp: inverseLerp(10, 20, 15) is 0.5; equal a and b divide by zero, giving
     * infinity or NaN.
     */
    public static float inverseLerp(float a, float b, float t) {
        return (t - a) / (b - a);
    }

    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    public static void lerpInto(PointF p1, PointF p2, float t, PointF outPoint) {
        outPoint.x = VectorMath.lerp(p1.x, p2.x, t);
        outPoint.y = VectorMath.lerp(p1.y, p2.y, t);
    }

    /**
     * Moves outPoint by directionScale units along direction; direction (3, 4) with scale 10 adds
     * (6, 8).
     */
    public static void addScaledVector(PointF outPoint, PointF direction, float directionScale) {
        PointF scaled = VectorMath.normalize(direction);
        scaled.x *= directionScale;
        scaled.y *= directionScale;
        outPoint.x += scaled.x;
        outPoint.y += scaled.y;
    }

    public static float clamp01(float value) {
        if (value < 0.0f) {
            return 0.0f;
        }
        if (value > 1.0f) {
            return 1.0f;
        }
        return value;
    }

    /**
     * Divides by the length, so a zero vector gives NaN components; the result is a new PointF.
     */
    public static PointF normalize(PointF direction) {
        float vectorLength = VectorMath.length(direction);
        return new PointF(direction.x / vectorLength, direction.y / vectorLength);
    }

    public static float length(PointF length) {
        return (float) Math.sqrt(Math.pow(length.x, 2.0) + Math.pow(length.y, 2.0));
    }
}
