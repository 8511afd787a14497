/*
 * Applies 3-D camera rotation and scaling to a Matrix about a pivot point.
 */
package graphics.math;

import android.graphics.Camera;
import android.graphics.Matrix;

public abstract class MatrixTransforms {
    private static Matrix tempMatrix = new Matrix();
    private static Camera camera = new Camera();
    private static float[] tempValues = new float[9];

    /**
     * The three angles go to Camera.rotate as x-, y- and z-axis rotations in degrees; every call
     * reuses one static Camera and temp Matrix, so calls must not overlap across threads.
     */
    public static void rotateAround(Matrix matrix, float degrees, float depthX, float depthY, float pivotX, float pivotY) {
        camera.save();
        camera.rotate(degrees, depthX, depthY);
        camera.getMatrix(tempMatrix);
        camera.restore();
        matrix.postConcat(tempMatrix);
        // Translating by the pivot before and after centres the rotation on it; with an identity
        // matrix the result is T(pivot)·R·T(−pivot).
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    public static void scaleAround(Matrix matrix, float sX, float sY, float pivotX, float pivotY) {
        matrix.postScale(sX, sY, pivotX, pivotY);
    }
}
