/*
 * Draws copies of a bitmap at evenly spaced points along one path, up to a set fraction of its
 * length, so the stroke appears to grow as that fraction rises. setPathMeasure, setBitmap and
 * setBitmaps must be called and enable set to true before render draws anything.
 */
package com.dev.svganimation.dirtypath;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.dev.svganimation.util.PathMeasureEx;

public class DirtyPath {
    private PathMeasure pathMeasure;
    private Bitmap bitmap;
    private Bitmap[] bitmaps;
    private float length;

    public Path path;
    private float percentage;
    boolean enable = false;

    private Matrix matrix = new Matrix();
    public PointF scale = new PointF(1,1);
    /**
     * Rebuilds matrix for each sampled point: it scales about the bitmap centre, then moves the
     * bitmap's top-left corner onto the point.
     */
    PathMeasureEx.OnPathStep onPathStep = new PathMeasureEx.OnPathStep() {
        @Override
        public void step(int which, float[] pos, float[] tan, double disatance, double length) {
            matrix.reset();
            matrix.postScale(scale.x,scale.y,bitmap.getWidth()/2f,bitmap.getHeight()/2f);
            matrix.postTranslate(pos[0], pos[1]);
        }
    };

    public void render(Canvas canvas, Paint paint){
        if(!enable){
            return;
        }
        float len = pathMeasure.getLength();
        // The stamp count grows with path length relative to the canvas's shorter side. A path as
        // long as that side gets 40 stamps, and one twice as long gets 80.
        float count = len/Math.min(canvas.getWidth(),canvas.getHeight())*40f;
        float step = 1f/count;
        for(float i = 0;i<=percentage;i+=step){
            PathMeasureEx.forNode(pathMeasure,i*len,onPathStep,-1);
            canvas.drawBitmap(bitmaps[((int)(i*count))%52],matrix,paint);

        }
    }

    public void setPathMeasure(PathMeasure pathMeasure){
        this.pathMeasure = pathMeasure;
        length = pathMeasure.getLength();
    }

    public float getLength(){
        return length;
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }
}
