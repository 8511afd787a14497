package storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps into the app's internal files, where the image loaders read them by name.
 */
public class BitmapStorage {

    public static boolean save(Context context, Bitmap bitmap, String name) {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
