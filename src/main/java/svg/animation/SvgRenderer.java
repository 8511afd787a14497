/*
 * Draws every path item under one shared matrix and paint. AnimatorFactory effects change that
 * matrix and the paint alpha, and resetMatrix restores the identity matrix and full opacity.
 */
package svg.animation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

public class SvgRenderer extends RenderView.BaseViewComponent {
    private Paint paint = new Paint();
    Matrix matrix = new Matrix();
    List<BitmapPathItem> segments;

    @Override
    public void render(Canvas canvas) {
        if (segments == null || segments.size() == 0) {
            return;
        }

        canvas.save();
        // The concat between save and restore applies effect transforms to all segments without
        // leaving them on the canvas.
        canvas.concat(matrix);

        for (BitmapPathItem path : segments) {
            path.draw(canvas, paint);
        }

        canvas.restore();
    }

    @Override
    public void clear() {
        resetMatrix();
    }
    public void resetMatrix() {
        if (matrix != null) {
            matrix.reset();
        }

        setAlpha(1.0f);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setAlpha(float alpha) {
        // Maps 0 to 1 onto 0 to 255 by truncation, so 0.5 gives 127.
        paint.setAlpha((int)(alpha * 255));
    }

    public void setSegments(List<BitmapPathItem> segments) {
        this.segments = segments;
    }
}
