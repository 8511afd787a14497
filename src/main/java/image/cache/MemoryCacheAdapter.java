package image.cache;

import android.graphics.Bitmap;

import app.image.BitmapSizes;

import coil.memory.MemoryCache;

import java.util.Map;

/**
 * A {@link BaseMemoryCache} that keeps nothing itself and passes every entry on to a
 * {@link SizedMemoryCache}.
 * <p>
 * Calling {@link #get(MemoryCache.Key)} finds nothing as nothing is stored in this cache.
 */
public final class MemoryCacheAdapter implements BaseMemoryCache {

    private final SizedMemoryCache delegate;

    public MemoryCacheAdapter(SizedMemoryCache delegate) {
        this.delegate = delegate;
    }

    /**
     * Always returns null.
     */
    @Override
    public MemoryCache.Value get(MemoryCache.Key key) {
        return null;
    }

    /**
     * The size is worked out here from the bitmap, because the delegate's put needs an explicit
     * size.
     */
    @Override
    public void put(MemoryCache.Key key, Bitmap bitmap, Map<String, ?> map) {
        delegate.put(key, bitmap, map, BitmapSizes.sizeOf(bitmap));
    }


    /**
     * This cache holds nothing, so there is nothing to trim.
     */
    @Override
    public void trimMemory(int level) {

    }
}
