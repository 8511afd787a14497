package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.IOException;

import app.support.BitmapUtils;

/**
 * Loads card bitmaps: bundled ones by drawable name, user-defined ones from internal files.
 */
public class ImageLoader {

    public static Bitmap load(Context context, String name, int width, int height) {
        return BitmapUtils.prepare(BitmapUtils.loadBitmap(context, name, width, height));
    }

    /** Null when the file is missing. */
    public static Bitmap loadUserDefined(Context context, String name, int width, int height) {
        try (FileInputStream is = context.openFileInput(name)) {
            return BitmapUtils.prepare(BitmapUtils.decodeSized(is, width, height));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
