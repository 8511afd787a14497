/*
 * Layers two Coil memory caches. Reads try the strong cache first and fall back to the weak one.
 * Writes go to the strong cache only, while removal and clearing touch both. Size and max size
 * report the strong cache alone.
 */
package image.cache;

import app.image.CollectionUtils;

import coil.memory.MemoryCache;
import coil.memory.StrongMemoryCache;
import coil.memory.WeakMemoryCache;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A primary {@link MemoryCache} that delegates to a secondary {@link WeakMemoryCache}.
 */
public final class TieredMemoryCache implements MemoryCache {

    private final StrongMemoryCache primaryCache;
    private final WeakMemoryCache secondaryCache;

    public TieredMemoryCache(
            StrongMemoryCache primaryCache,
            WeakMemoryCache secondaryCache) {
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
        Value cached = primaryCache.get(key);
        if (cached == null) {
            cached = secondaryCache.get(key);
        }
        return cached;
    }

    /**
     * Before the bitmap is stored, both the key extras and the value extras pass through
     * CollectionUtils.immutableMap.
     */
    @Override
    public void set(Key key, Value value) {
        // Only the primary is written.
        primaryCache.set(key.copy(key.getKey(), CollectionUtils.immutableMap(key.getExtras())),
                value.getBitmap(), CollectionUtils.immutableMap(value.getExtras()));
    }

    @Override
    public int getSize() {
        return primaryCache.getSize();
    }

    @Override
    public int getMaxSize() {
        return primaryCache.getMaxSize();
    }

    @Override
    public Set<Key> getKeys() {
        // The LinkedHashSet lists strong-cache keys first and drops a key that appears in both
        // caches.
        Set<Key> keys = new LinkedHashSet<>(primaryCache.getKeys());
        keys.addAll(secondaryCache.getKeys());
        return keys;
    }

    @Override
    public boolean remove(Key key) {
        // Both removals run before the ||, so the key leaves each cache even when the first
        // removal succeeds.
        boolean removedPrimary = primaryCache.remove(key);
        boolean removedSecondary = secondaryCache.remove(key);
        return removedPrimary || removedSecondary;
    }

    @Override
    public void clear() {
        primaryCache.clearMemory();
        secondaryCache.clearMemory();
    }
}
