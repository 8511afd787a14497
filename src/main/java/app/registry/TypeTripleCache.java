/*
 * Caches LoadPath results for each data, resource and transcode class triple. It stores EMPTY in
 * place of null, so a known miss can be told apart from a triple never cached. Lookups reuse one
 * spare MultiClassKey through an AtomicReference, and the map is guarded by its own lock.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public class TypeTripleCache {
  // Stored in place of a missing path so that misses are cached as well
  private static final LoadPath EMPTY =
      new LoadPath(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new UnitTranscoder(),
                  null)),
          null);

  private final ArrayMap cache = new ArrayMap();
  private final AtomicReference reusableKey = new AtomicReference();

  /**
   * set is applied to both a reused key and a new one, so the returned key always carries the
   * requested classes.
   */
  private MultiClassKey obtainKey(Class dataClass, Class resourceClass, Class transcodeClass) {
    MultiClassKey key = (MultiClassKey) reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }

    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public LoadPath get(Class dataClass, Class resourceClass, Class transcodeClass) {
    MultiClassKey key = this.obtainKey(dataClass, resourceClass, transcodeClass);
    LoadPath result;
    synchronized (this.cache) {
      result = (LoadPath) this.cache.get(key);
    }

    this.reusableKey.set(key);
    return result;
  }

  /**
   * After put(A, B, C, null), get(A, B, C) returns EMPTY and this returns true; a triple never put
   * gives null from get and false here.
   */
  public boolean isEmptyResource(@Nullable LoadPath resource) {
    return EMPTY.equals(resource);
  }

  public void put(
      Class dataClass, Class resourceClass, Class transcodeClass, LoadPath result) {
    synchronized (this.cache) {
      this.cache.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
          result == null ? EMPTY : result);
    }
  }
}
