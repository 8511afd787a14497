package image.cache;

import app.image.CollectionUtils;

import coil.memory.MemoryCache;

/**
 * A primary {@link MemoryCache} that delegates to a secondary {@link SizedMemoryCache}.
 */
public final class TieredMemoryCache implements MemoryCache {

    private final BaseMemoryCache primaryCache;
    private final SizedMemoryCache secondaryCache;

    public TieredMemoryCache(
            BaseMemoryCache primaryCache,
            SizedMemoryCache secondaryCache) {
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
    }

    @Override
    public void trimMemory(int level) {
        primaryCache.trimMemory(level);
        secondaryCache.trimMemory(level);

    }

    @Override
    public Value get(Key key) {
        // The secondary is asked only when the primary misses.
        Value cached = primaryCache.get(key);
        if (cached == null) {
            cached = secondaryCache.get(key);
        }
        return cached;
    }

    @Override
    public void set(Key key, Value value) {
        // Only the primary is written. With MemoryCacheAdapter as the primary, the entry ends up
        // in its sized delegate.
        primaryCache.put(key.copy(key.getKey(), CollectionUtils.immutableMap(key.getExtras())),
                value.getBitmap(), CollectionUtils.immutableMap(value.getExtras()));
    }
}
