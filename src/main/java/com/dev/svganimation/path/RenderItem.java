/*
 * Draws one bitmap with a transform built from its position, scale, rotation and alpha. The matrix
 * and paint alpha are rebuilt from the fields on every render, so setter changes show on the next
 * draw.
 */
package com.dev.svganimation.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class RenderItem
{

    Bitmap bitmap;
    RectF bitmapBounds =new RectF();
    Matrix finalMatrix = new Matrix();

    Paint paint ;

    public RenderItem()
    {
        paint = new Paint();
    }

    float alpha = 1.0f;

    float x,y;
    float scaleX =1.0f,scaleY =1.0f;
    float rotateZ;

    Matrix getFinalMatrix()
    {
        updateTransform();
        return finalMatrix;
    }

    /**
     * The bitmap must be non-null, and must be set before updateTransform or render, which read
     * its size.
     */
    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        bitmapBounds.set(0,0,bitmap.getWidth(),bitmap.getHeight());
    }

    /**
     * Maps alpha 0..1 to paint alpha 0..255, e.g. 0.5 gives 127. The matrix moves the bitmap to
     * x,y, rotates it about its own centre there, and then scales it about the top-left corner
     * x,y. Swapping the order would move the pivots.
     */
    public void  updateTransform()
    {
        paint.setAlpha((int) (alpha*255));
        finalMatrix.reset();
        finalMatrix.postTranslate(x,y);
        float cx = x+ bitmap.getWidth()/2.0f;
        float cy = y+ bitmap.getHeight()/2.0f;
        finalMatrix.postRotate(rotateZ,cx,cy);
        finalMatrix.postScale(scaleX,scaleY,x,y);
    }

    public void render(Canvas canvas)
    {
        canvas.drawBitmap(bitmap,getFinalMatrix(),paint);
    }

    public void setAlpha(float alpha)
    {
        this.alpha = alpha;
    }

    public void setRotateZ(float rotateZ)
    {
        this.rotateZ = rotateZ;
    }

    public void setScaleX(float scaleX)
    {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY)
    {
        this.scaleY = scaleY;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void setY(float y)
    {
        this.y = y;
    }

}
