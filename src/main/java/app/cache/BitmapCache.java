/*
 * Keeps one process-wide LRU cache of decoded bitmaps, keyed by path plus requested width and
 * height. getInstance builds the cache on its first call, using that call's context. getBitmap
 * wraps its arguments in a key and asks the LruCache. On a miss, the cache's create hook loads the
 * bitmap through ImageLoader or BitmapUtils, depending on AppVersion.isVersionAtLeast409(). Each
 * entry weighs 1, so the limit of 60 counts bitmaps, not bytes.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import app.game.support.AppVersion;
import app.imaging.ImageLoader;
import app.support.BitmapUtils;

public class BitmapCache {
    private final LruCache<SizedKey, Bitmap> cache;
    private final Context context;

    private static BitmapCache instance;
    private BitmapCache(Context context) {
        this.context = context;
        // LruCache calls create on a miss and keeps a non-null result; a null result is returned
        // from get and not stored.
        cache = new LruCache<SizedKey, Bitmap>(60) {
            @Override
            protected Bitmap create(SizedKey key) {
                return createBitmap(key);
            }

            Bitmap createBitmap(SizedKey key) {
                if (AppVersion.isVersionAtLeast409()) {
                    return ImageLoader.load(context, key.path, key.width, key.height);
                } else {
                    return BitmapUtils.loadBitmap(context, key.path, key.width, key.height);
                }
            }

            @Override
            protected int sizeOf(SizedKey key, Bitmap value) {
                return weight(key, value);
            }

            int weight(SizedKey key, Bitmap value) {
                return 1;
            }
        };
    }

    /**
     * Synchronized so two first calls cannot build two caches; the context passed on any later
     * call is ignored.
     */
    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null)
            instance =  new BitmapCache(context);

        return instance;
    }

    public Bitmap getBitmap(String path, int width, int height) {
        SizedKey key = new SizedKey(path, width, height);
        return cache.get(key);
    }

    /**
     * The same path at 100x50 and at 200x100 gives two keys and two cached bitmaps; path must be
     * non-null because equals and hashCode dereference it.
     */
    private static class SizedKey {
        final String path;
        final int width;
        final int height;

        SizedKey(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SizedKey key = (SizedKey) o;

            if (width != key.width) return false;
            if (height != key.height) return false;
            return path.equals(key.path);
        }

        @Override
        public int hashCode() {
            int result = path.hashCode();
            result = 31 * result + width;
            result = 31 * result + height;
            return result;
        }
    }
}
