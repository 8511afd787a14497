/*
 * Draws one bitmap rotated about its own centre and then shifted by offset, with alpha applied
 * through its Paint.
 */
package app.bralefen.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.dev.svganimation.bean.Vector2;
import com.dev.svganimation.bean.Vector3;

public class BitmapSprite
{
    public boolean visible=true;
    Paint paint=new Paint();
    Bitmap bitmap;
    Matrix matrix;
    public PointF center=new PointF();
    public Vector2 offset=new Vector2();
    public Vector3 rotation=new Vector3();


    public BitmapSprite()
    {
        matrix=new Matrix();
    }

    public void draw(Canvas canvas)
    {
        if (!visible) return;

        matrix.reset();
        matrix.postRotate(rotation.z,center.x,center.y);
        // Rotation happens in bitmap space, so offset places the bitmap's top-left corner;
        // animators set offset to target minus center to put the middle of the bitmap on the
        // target.
        matrix.postTranslate(offset.x,offset.y);

        canvas.drawBitmap(bitmap,matrix,paint);
    }

    public void setAlpha(float alpha)
    {
        // Maps 0–1 to 0–255, so 0.5 gives 127.
        paint.setAlpha((int) (255.0f*alpha));
    }


    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap=bitmap;
        // A 100×60 bitmap gives a centre of (50, 30).
        center=new PointF(bitmap.getWidth()/2.0f,bitmap.getHeight()/2.0f);

    }
}
