/*
 * Draws one bitmap of an exported SVG image, with animated scale, rotation and offset layered on
 * its placement in the document. Placement comes from the model's size matrix followed by the
 * model's own matrix. The animation transform is built around the element's rest center and
 * applied after that placement on each draw.
 */
package app.svg.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.bean.Vector3;
import com.caverock.androidsvg.SVGExporter;
import graphics.math.MatrixTransforms;

public class SvgElement
{
    /**
     * The animators write scale, rotation and offset directly; changes take effect on the next
     * draw, which rebuilds the matrices.
     */
    public PointF scale;
    public Vector3 rotation;
    public PointF offset;
    PointF anchor;
    SVGExporter.SVGImageExporter data;
    IInforViewWrapper image;
    RectF bounds;
    Matrix matrix;
    Matrix baseMatrix;
    Matrix transform;

    public SvgElement() {
        bounds = new RectF();
        matrix = new Matrix();
        baseMatrix = new Matrix();
        transform = new Matrix();
        scale = new PointF(1.0f, 1.0f);
        rotation = new Vector3(0.0f, 0.0f, 0.0f);
        offset = new PointF(0.0f, 0.0f);
    }

    /**
     * Applies placement first, then the animation transform, by postConcat.
     */
    private Matrix buildMatrix() {
        updateMatrices();
        matrix.set(baseMatrix);
        matrix.postConcat(transform);
        return matrix;
    }

    /**
     * Returns rest bounds only, ignoring scale, rotation and offset. The returned RectF is the
     * shared bounds field, so the next getBounds, updateMatrices or draw overwrites it.
     */
    public RectF getBounds() {
        baseMatrix.reset();
        Bitmap bitmap = image.getBitmap();
        data.fillSizeMatrix(bitmap.getWidth(), bitmap.getHeight(), baseMatrix);
        Matrix key_ = data.getMatrix();
        if (key_ != null) baseMatrix.postConcat(key_);
        bounds.set(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        baseMatrix.mapRect(bounds);
        return bounds;
    }

    public void draw(Canvas paramCanvas)
    {
        Bitmap bm = image.getBitmap();
        paramCanvas.drawBitmap(bm, buildMatrix(), null);
    }

    public void setAnchor(PointF paramPointF)
    {
        anchor = paramPointF;
    }

    /**
     * Recomputes placement and rest bounds as getBounds does. It then scales and rotates around
     * the rest center so the element turns in place, and translates by offset last so the move is
     * not itself scaled or rotated.
     */
    public void updateMatrices()
    {
        float centerX;
        float centerY;
        bounds.set(0.0f, 0.0f, image.getBitmap().getWidth(), image.getBitmap().getHeight());
        baseMatrix.reset();
        data.fillSizeMatrix(image.getBitmap().getWidth(), image.getBitmap().getHeight(), baseMatrix);
        Matrix matrix = data.getMatrix();
        if (matrix != null)
        {
            baseMatrix.postConcat(matrix);
        }
        baseMatrix.mapRect(bounds);
        centerX = bounds.centerX();
        centerY = bounds.centerY();
        transform.reset();
        MatrixTransforms.scaleAround(transform, scale.x, scale.y, centerX, centerY);
        MatrixTransforms.rotateAround(transform, rotation.x, rotation.y, rotation.z, centerX, centerY);
        transform.postTranslate(offset.x, offset.y);
    }
}
