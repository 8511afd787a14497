/*
 * Samples a position, a tangent and a direction angle at a distance along a PathMeasure. The
 * values either go to a callback or are written into a PathPoint.
 */
package graphics.math;

import android.graphics.PathMeasure;

public abstract class PathSampler {
    /**
     * Shared by every samplePath call: the callback receives these same arrays, which the next
     * sample overwrites, so any values kept must be copied.
     */
    static float[] positionBuffer = new float[2];
    static float[] tangentBuffer = new float[2];

    public static void samplePath(PathMeasure pathMeasure, float position, PathSampleCallback pathSampleCallback, int index) {
        pathMeasure.getPosTan(position, positionBuffer, tangentBuffer);
        // atan2(y, x) gives the tangent's direction in −π..π; a tangent of (0, 1) gives π/2, or 90
        // degrees.
        double angleRadians = Math.atan2(tangentBuffer[1], tangentBuffer[0]);
        double angleDegrees = Math.toDegrees(angleRadians);
        pathSampleCallback.onPathSample(index, positionBuffer, tangentBuffer, angleRadians, angleDegrees);
    }


    public static void samplePathPoint(PathMeasure pathMeasure, float position, PathPoint outPathPoint) {
        pathMeasure.getPosTan(position, outPathPoint.position, outPathPoint.tangent);
        double angleRadians = Math.atan2(outPathPoint.tangent[1], outPathPoint.tangent[0]);
        double angleDegrees = Math.toDegrees(angleRadians);
        outPathPoint.angleRadians = angleRadians;
        outPathPoint.angleDegrees = angleDegrees;
    }

    public static interface PathSampleCallback {
        public abstract void onPathSample(int index, float[] position, float[] tangent, double angleRadians, double angleDegrees);
    }

    public static class PathPoint {
        public float[] position = new float[2];
        public float[] tangent = new float[2];
        public double angleRadians;
        public double angleDegrees;
    }
}
