/*
 * Contract for a bitmap cache keyed by Coil keys: look up a value, store a bitmap with extras,
 * trim by level.
 */
package image.cache;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public interface BaseMemoryCache {
    void trimMemory(int level);

    MemoryCache.Value get(MemoryCache.Key key);
    void put(MemoryCache.Key key, Bitmap bitmap, Map<String, ?> map);
}
