package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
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

    /**
     * Decodes the stream at a power-of-two reduction that still keeps it at least width x height,
     * as decodeResource does; null when the stream cannot be read again after its bounds.
     */
    public static Bitmap decodeStream(InputStream is, int width, int height) {
        BufferedInputStream in = new BufferedInputStream(is);
        in.mark(Integer.MAX_VALUE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        try {
            in.reset();
        } catch (IOException e) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, width, height);
        return BitmapFactory.decodeStream(in, null, options);
    }

    /**
     * decodeStream scaled to exactly width x height, for callers sizing to a view.
     */
    public static Bitmap decodeSized(InputStream is, int width, int height) {
        return scale(decodeStream(is, width, height), width, height);
    }

    /**
     * A user's card back made ready for drawing, as the card-back cache does with its bitmaps.
     */
    public static Bitmap forCardBack(Bitmap bitmap) {
        return prepare(bitmap);
    }

    /**
     * Decodes the drawable resource at a power-of-two reduction that still keeps it at least
     * width x height.
     */
    public static Bitmap decodeResource(Resources resources, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, width, height);
        return BitmapFactory.decodeResource(resources, id, options);
    }

    /** The largest power of two that divides the decoded bounds and keeps them at least width x height. */
    private static int sampleSize(BitmapFactory.Options bounds, int width, int height) {
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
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
