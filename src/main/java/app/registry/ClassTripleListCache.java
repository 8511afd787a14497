/*
 * Caches lists keyed by a triple of classes and guards the map with its own lock. get borrows a
 * spare MultiClassKey to avoid allocating on each lookup and hands it back afterwards, while put
 * always stores a fresh key.
 */
package app.registry;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class ClassTripleListCache {
  private final AtomicReference reusableKey = new AtomicReference();
  private final ArrayMap cache = new ArrayMap();

  public List get(Class dataClass, Class resourceClass, Class transcodeClass) {
    // getAndSet(null) gives the spare key to one caller only; a concurrent caller finds null and
    // allocates its own.
    MultiClassKey key = (MultiClassKey) reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
    } else {
      key.set(dataClass, resourceClass, transcodeClass);
    }

    List result;
    synchronized (cache) {
      result = (List) this.cache.get(key);
    }

    this.reusableKey.set(key);
    return result;
  }

  public void put(
      Class dataClass, Class resourceClass, Class transcodeClass, List registeredResourceClasses) {
    synchronized (cache) {
      // A new key is needed because the spare one is reset by later gets, which would change a
      // stored key.
      this.cache.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass), registeredResourceClasses);
    }
  }
}
