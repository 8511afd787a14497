package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import app.imaging.ImageLoader;

/**
 * Bitmap decoding for the card image caches.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes a stream and scales it to width x height; null when it cannot be decoded.
     */
    public static Bitmap decodeStream(InputStream in, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The drawable called name at width x height.
     */
    public static Bitmap loadBitmap(Context context, String name, int width, int height) {
        return ImageLoader.load(context, name, width, height);
    }

    /**
     * Readies a bitmap for drawing; null stays null.
     */
    public static Bitmap prepare(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.prepareToDraw();
        }
        return bitmap;
    }
}
