/*
 * Draws one bitmap through a matrix with three stages. The first comes from the element's size and
 * transform, the second scales and rotates about the centre of the mapped bounds, and the last
 * applies the public offset. Callers change the public scale, rotation and offset fields, and
 * every draw recomputes the matrices from them. element and image must be set first.
 */
package app.anim.piece;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.bean.Vector3;
import graphics.math.MatrixTransforms;

public class Piece {
    com.caverock.androidsvg.SVGExporter.SVGImageExporter element;
    IInforViewWrapper image;
    RectF bounds = new RectF();
    Matrix transform = new Matrix();
    Matrix baseMatrix = new Matrix();
    Matrix pivotMatrix = new Matrix();
    PointF origin;
    public PointF scale = new PointF(1, 1);
    public Vector3 rotation = new Vector3(0, 0, 0);
    public PointF offset = new PointF(0, 0);

    public Piece() {
    }

    /**
     * 获取矩阵
     */
    private Matrix buildMatrix() {
        // transform applies base then pivot, so the offset moves the piece in host coordinates
        // after scaling and rotation.
        updateMatrices();
        transform.set(baseMatrix);
        transform.postConcat(pivotMatrix);
        return transform;
    }

    /**
     * 设置在宿主中的位置
     */
    public void setOrigin(PointF origin) {
        this.origin = origin;
    }

    /**
     * 更新相关矩阵
     */
    public void updateMatrices() {
        bounds.set(0, 0, image.getBitmap().getWidth(), image.getBitmap().getHeight());
        baseMatrix.reset();
        element.fillSizeMatrix(image.getBitmap().getWidth(), image.getBitmap().getHeight(), baseMatrix);
        Matrix elementTransform = element.getMatrix();
        if (elementTransform != null) {
            baseMatrix.postConcat(elementTransform);
        }
        // The pivot for scale and rotation is the centre of the bitmap's rect after the base
        // mapping, not the centre of the raw bitmap.
        baseMatrix.mapRect(bounds);
        float cx = bounds.centerX(), cy = bounds.centerY();
        pivotMatrix.reset();
        MatrixTransforms.scaleAround(pivotMatrix,
                scale.x, scale.y,
                cx, cy);
        MatrixTransforms.rotateAround(pivotMatrix,
                rotation.x, rotation.y, rotation.z,
                cx, cy);
        // Translation is added last, so the offset itself is never scaled or rotated.
        pivotMatrix.postTranslate(offset.x, offset.y);
    }

    /**
     * 计算区域
     */
    public RectF computeBounds() {
        // Repeats the base part of updateMatrices without the pivot and returns the shared bounds
        // object, which later calls overwrite.
        baseMatrix.reset();
        Bitmap image = this.image.getBitmap();
        bounds.set(0, 0, image.getWidth(), image.getHeight());
        element.fillSizeMatrix(image.getWidth(), image.getHeight(), baseMatrix);
        Matrix elementTransform = element.getMatrix();
        if (elementTransform != null) {
            baseMatrix.postConcat(elementTransform);
        }
        baseMatrix.mapRect(bounds);
        return bounds;
    }

    /**
     * 绘制
     */
    public void draw(Canvas canvas) {
        canvas.drawBitmap(image.getBitmap(), buildMatrix(), null);
    }
}
