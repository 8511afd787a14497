/*
 * Caches one decoded card back image, sized to the requested width and height, for the whole
 * process. getBitmap turns the path and size into a key. On a miss, the LruCache create hook loads
 * the image from an app-private file when the path starts with "userdefined", and otherwise from
 * the card back assets. AppVersion.isVersionAtLeast409() chooses which loaders are used. The cache
 * holds the application context, and clearCache drops the cached bitmap.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.collection.LruCache;

import com.blankj.utilcode.util.CloseUtils;

import app.game.support.AppVersion;
import app.imaging.ImageLoader;
import app.support.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class CardBackBitmapCache {
    private static CardBackBitmapCache instance;
    private final Context context;
    /**
     * A maximum size of 1 with a weight of 1 per bitmap keeps only the latest card back, so asking
     * for another path or size evicts the previous one.
     */
    private final LruCache<CardKey, Bitmap> cache = new LruCache<CardKey, Bitmap>(1) {
        @Override
        protected Bitmap create(CardKey key) {
            return createBitmap(key);
        }

        // Reads context when create runs, which is after the constructor has assigned it, even
        // though this anonymous cache is built during field initialisation.
        Bitmap createBitmap(CardKey key) {
            // User-defined card backs are read from app-private files
            if (AppVersion.isVersionAtLeast409())
                if (key.path.startsWith("userdefined"))
                    return ImageLoader.loadUserDefined(context, key.path, key.width, key.height);
                else
                    return loadCardBack(context, key.path, key.width, key.height);
            // Reached only when isVersionAtLeast409() is false, since both branches of the if
            // above return.
            Bitmap bmp = null;
            if (key.path.startsWith("userdefined")) {
                java.io.FileInputStream is = null;
                try {
                    is = context.openFileInput(key.path);
                    // If the file is missing, the exception is printed and bmp stays null.
                    bmp = BitmapUtils.decodeStream(is, key.width, key.height);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                finally {
                    // Runs whether or not opening and decoding succeeded.
                    CloseUtils.closeIO(is);
                }
            } else {
                bmp = BitmapUtils.loadBitmap(context,key.path, key.width, key.height);
            }
            return BitmapUtils.prepare(bmp);
        }

        @Override
        protected int sizeOf(CardKey key, Bitmap value) {
            return weight(key, value);
        }

        int weight(CardKey key, Bitmap value) {
            return 1;
        }
    };

    private CardBackBitmapCache(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CardBackBitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new CardBackBitmapCache(context);
        }
        return instance;
    }

    public void clearCache() {
        cache.evictAll();
    }

    public Bitmap getBitmap(String path, int width, int height) {
        CardKey key = new CardKey(path, width, height);
        return cache.get(key);
    }

    private class CardKey {
        final String path;
        final int width;
        final int height;

        private CardKey(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CardKey cardKey = (CardKey) o;

            if (width != cardKey.width) return false;
            if (height != cardKey.height) return false;
            return path.equals(cardKey.path);
        }

        @Override
        public int hashCode() {
            int result = path.hashCode();
            result = 31 * result + width;
            result = 31 * result + height;
            return result;
        }
    }

    /**
     * Opens cardback/<path>.png from the assets; for example, path "red" opens cardback/red.png.
     * It scales only when both width and height are positive and differ from the decoded size, and
     * recycles the unscaled original once the scaled copy exists. Any exception is printed and
     * null is returned.
     */
    private static Bitmap loadCardBack(Context context, String path, int width, int height) {
        java.io.InputStream in = null;
        try {
            String fullPath = "cardback" + File.separator + path + ".png";
            in = context.getAssets().open(fullPath);
            Bitmap result = BitmapFactory.decodeStream(in);
            if (width > 0 && height > 0) {
                if (result.getWidth() != width || result.getHeight() != height) {
                    Bitmap scaled = Bitmap.createScaledBitmap(result, width, height, true);
                    result.recycle();
                    result = scaled;
                }
            }

            result.prepareToDraw();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            CloseUtils.closeIO(in);
        }
    }
}
