/*
 * A SizedMemoryCache that stores nothing. put and trimMemory do nothing, so get returns null for
 * every key, even one just put.
 */
package image.cache;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public final class NoOpMemoryCache implements SizedMemoryCache {

    @Override
    public MemoryCache.Value get(MemoryCache.Key key) {
        return null;
    }

    @Override
    public void put(MemoryCache.Key key, Bitmap bitmap, Map<String, ?> map, int i) {

    }

    @Override
    public void trimMemory(int level) {

    }
}
