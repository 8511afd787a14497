package image.cache;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

/**
 * A cache whose put receives the entry size from the caller instead of measuring it.
 */
public interface SizedMemoryCache {
    /** Return the value mapped to [key] or null if there is no mapped value. */
    MemoryCache.Value get(MemoryCache.Key key);

    /** Maps [bitmap] and [map] to [key]. */
    void put(
            MemoryCache.Key key,
            Bitmap bitmap,
            Map<String, ?> map,
            int size
    );

    void trimMemory(int level);
}
