package app.image;

import android.graphics.Bitmap;

/**
 * Memory sizes of bitmaps, for the sized memory caches.
 */
public final class BitmapSizes {

    private BitmapSizes() {
    }

    /** Returns the bytes the bitmap's pixels take. */
    public static int sizeOf(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
