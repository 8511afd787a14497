package lib.core.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds a bitmap's corners and frames it with two lines, as card images are drawn.
 */
public class BitmapOutliner {

    /**
     * Returns a new bitmap of the same size: the source clipped to a rectangle with cornerDp
     * corners, an outer line outerWidthPx wide in outerColor along the edge, and inside it a line
     * innerWidthDp wide in innerColor. Returns null for a null source; the source is not recycled.
     */
    public static Bitmap addOutline(Bitmap bitmap, int innerColor, int outerColor, float cornerDp,
                                    float innerWidthDp, int outerWidthPx, Context context) {
        if (bitmap == null) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        float radius = cornerDp * density;
        float inner = innerWidthDp * density;
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setColor(outerColor);
        line.setStrokeWidth(outerWidthPx);
        rect.inset(outerWidthPx / 2f, outerWidthPx / 2f);
        canvas.drawRoundRect(rect, radius, radius, line);
        line.setColor(innerColor);
        line.setStrokeWidth(inner);
        rect.inset((outerWidthPx + inner) / 2f, (outerWidthPx + inner) / 2f);
        canvas.drawRoundRect(rect, radius, radius, line);
        return out;
    }
}
