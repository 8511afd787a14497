/*
 * Keeps a process-wide LRU cache of at most four bitmaps, keyed by path plus width and height. On
 * a miss, the create hook always loads through ImageLoader.load. getInstance creates the single
 * instance on its first call with that call's context, and later contexts are ignored.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import app.imaging.ImageLoader;

public class SmallBitmapCache {
    private final LruCache<CacheKey, Bitmap> cache;
    private final Context context;

    private static SmallBitmapCache instance;
    private SmallBitmapCache(Context context) {
        this.context = context;
        // A capacity of 4 with a weight of 1 per entry means the fifth distinct path-and-size
        // evicts the least recently used one.
        cache = new LruCache<CacheKey, Bitmap>(4) {
            @Override
            protected Bitmap create(CacheKey key) {
                return createBitmap(key);
            }

            Bitmap createBitmap(CacheKey key) {
                return ImageLoader.load(context, key.path, key.width, key.height);
            }

            @Override
            protected int sizeOf(CacheKey key, Bitmap value) {
                return weight(key, value);
            }

            int weight(CacheKey key, Bitmap value) {
                return 1;
            }
        };
    }

    public static SmallBitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new SmallBitmapCache(context);
        }

        return instance;
    }

    public Bitmap getBitmap(String path, int width, int height) {
        Bitmap bitmap = cache.get(new CacheKey(path, width, height));
        // Equal path, width and height give equal keys, so this finds the entry that create stored
        // on a miss.
        return cache.get(new CacheKey(path, width, height));
    }

    /**
     * For path hash h, width 40 and height 30, the hash is (31*h + 40)*31 + 30; path must be
     * non-null.
     */
    private static class CacheKey {
        final String path;
        final int width;
        final int height;

        CacheKey(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey cacheKey = (CacheKey) o;

            if (width != cacheKey.width) return false;
            if (height != cacheKey.height) return false;
            return path.equals(cacheKey.path);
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
