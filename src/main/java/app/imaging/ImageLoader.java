package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Loads the card images at the size they are drawn: drawables by name, and the user's own images
 * from the app's private files.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * The drawable called name, scaled to width x height; null when there is no such drawable.
     */
    public static Bitmap load(Context context, String name, int width, int height) {
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (resId == 0) {
            return null;
        }
        return scale(BitmapFactory.decodeResource(context.getResources(), resId), width, height);
    }

    /**
     * A private file (e.g. "userdefined..."), scaled to width x height; null when it cannot be read.
     */
    public static Bitmap loadUserDefined(Context context, String path, int width, int height) {
        try (InputStream in = context.openFileInput(path)) {
            return scale(BitmapFactory.decodeStream(in), width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
