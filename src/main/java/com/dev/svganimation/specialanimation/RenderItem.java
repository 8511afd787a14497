/*
 * Holds one bitmap with an offset and a z rotation, and draws it through a matrix.
 */
package com.dev.svganimation.specialanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.dev.svganimation.bean.Vector2;
import com.dev.svganimation.bean.Vector3;

public class RenderItem {

    public boolean enable = true;

    Paint paint = new Paint();
    Matrix matrix = new Matrix();
    Bitmap bitmap;
    PointF center = new PointF();

    public Vector2 translate = new Vector2();
    public Vector3 rotate = new Vector3();


    /**
     * center is the bitmap's own midpoint, e.g. (50, 30) for 100x60; animators subtract it to
     * place that midpoint. This must be called before render.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.center = new PointF(bitmap.getWidth()/2.0f, bitmap.getHeight()/2.0f);
    }

    public void render(Canvas canvas) {
        if (!enable) {
            return;
        }

        matrix.reset();
        //计算需要的matrix
        //旋转
        matrix.postRotate(rotate.z, center.x, center.y);
        //位移
        matrix.postTranslate(translate.x, translate.y);

        //绘制图片
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * alpha runs from 0 to 1 and is scaled to 0..255, e.g. 0.5 gives 127.
     */
    public void setAlpha(float alpha) {
        paint.setAlpha((int) (alpha*255));
    }
}
