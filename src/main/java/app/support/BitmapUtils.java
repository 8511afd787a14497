package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decoding helpers for card and theme bitmaps.
 */
public class BitmapUtils {

    /**
     * Decodes the drawable resource named name, scaled to width x height when both are positive;
     * null when there is no such drawable.
     */
    public static Bitmap loadBitmap(Context context, String name, int width, int height) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return scale(BitmapFactory.decodeResource(context.getResources(), id), width, height);
    }

    public static Bitmap decodeStream(InputStream is, int width, int height) {
        return scale(BitmapFactory.decodeStream(is), width, height);
    }

    public static Bitmap prepare(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.prepareToDraw();
        }
        return bitmap;
    }

    static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
