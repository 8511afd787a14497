/*
 * Draws one SVG path as a trail of bitmap frames stamped along it, up to a progress fraction.
 * SvgAnimationBuilder sets the PathMeasure, bitmap and frames, then raises the progress limit over
 * time. SvgRenderer calls draw on every frame, but nothing appears until setVisible(true).
 */
package svg.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import graphics.math.PathSampler;

public class BitmapPathItem {
    private Bitmap bitmap;
    private Bitmap[] frames;
    /**
     * Placement matrix for the current stamp, rebuilt by drawCallback at each sample point.
     */
    private Matrix pathMeasure = new Matrix();
    public Path path;
    private float pathLength;
    boolean visible = false;
    public PointF scale = new PointF(1, 1);
    private float progressLimit;
    private PathMeasure pathMeasure2;

    public float getPathLength() {
        return pathLength;
    }

    PathSampler.PathSampleCallback drawCallback = new PathSampler.PathSampleCallback() {
        @Override
        public void onPathSample(int index, float[] position,
                                 float[] tangent, double angle,
                                 double progress) {
            pathMeasure.reset();
            // The bitmap is scaled about its own centre, then its top-left corner is moved to the
            // sampled point.
            pathMeasure.postScale(scale.x, scale.y,
                    bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
            pathMeasure.postTranslate(position[0], position[1]);
        }
    };

    public void draw(Canvas canvas, Paint paint) {
        if (!visible) {
            return;
        }

        // Stamps a frame bitmap at evenly spaced points along the shown part of the path.
        float length = pathMeasure2.getLength();
        // Stamp density follows path length relative to the canvas. A 1000 px path on a canvas
        // whose short side is 500 px gives frameRate 80 and step 0.0125, or about 81 stamps at
        // full progress.
        float frameRate = length / Math.min(canvas.getWidth(), canvas.getHeight()) * 40.0f;
        float step = 1.0f / frameRate;

        for (float offset = 0; offset <= progressLimit; offset += step) {
            PathSampler.samplePath(pathMeasure2, offset * length, drawCallback, -1);
            // The frame index cycles through 0 to 51, so frames needs at least 52 bitmaps.
            int fi = (int)(offset * frameRate) % 52;
            canvas.drawBitmap(frames[fi], pathMeasure, paint);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFrames(Bitmap[] frames) {
        this.frames = frames;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPathMeasure(PathMeasure pathMeasure) {
        pathMeasure2 = pathMeasure;
        // The cached length lets SvgAnimationBuilder weigh durations without measuring the path
        // again.
        pathLength = pathMeasure.getLength();
    }

    public void setProgressLimit(float progress) {
        this.progressLimit = progress;
    }
}
