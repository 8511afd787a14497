/*
 * Holds resource decoders grouped into named buckets, whose order decides the lookup order.
 * register appends a decoder to its bucket; on first use it creates the bucket and appends the
 * name to the order. setKeyOrder rearranges that order. getDecoders and getUniqueDecoders walk
 * buckets in that order, and entries within a bucket in registration order, keeping those whose
 * classes match. Every public method is synchronized on the registry.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DecoderRegistry {
  /**
   * Bucket names in lookup order; this may include names with no entries, and lookups skip those.
   */
  private final List keys = new ArrayList();
  private final Map entries = new HashMap();

  private synchronized List getOrCreateEntries(String key) {
    if (!this.keys.contains(key)) {
      this.keys.add(key);
    }

    List entries = (List) this.entries.get(key);
    if (entries == null) {
      entries = new ArrayList();
      this.entries.put(key, entries);
    }

    return entries;
  }

  public synchronized void register(
      @NonNull String key,
      @NonNull ResourceDecoder decoder,
      @NonNull Class dataClass,
      @NonNull Class resourceClass) {
    this.getOrCreateEntries(key)
        .add(new DecoderRegistry.Entry(dataClass, resourceClass, decoder));
  }

  @NonNull
  public synchronized List getDecoders(
      @NonNull Class dataClass, @NonNull Class resourceClass) {
    List decoders = new ArrayList();
    Iterator keyIterator = this.keys.iterator();

    // The do-while skips bucket names that have no entry list, such as names only given to
    // setKeyOrder; the method returns when the names run out.
    while (true) {
      List entries;
      do {
        if (!keyIterator.hasNext()) {
          return decoders;
        }

        String key = (String) keyIterator.next();
        entries = (List) this.entries.get(key);
      } while (entries == null);

      Iterator entryIterator = entries.iterator();

      while (entryIterator.hasNext()) {
        DecoderRegistry.Entry entry = (DecoderRegistry.Entry) entryIterator.next();
        if (entry.handles(dataClass, resourceClass)) {
          decoders.add(entry.decoder);
        }
      }
    }
  }

  @NonNull
  public synchronized List getUniqueDecoders(
      @NonNull Class dataClass, @NonNull Class resourceClass) {
    List resourceClasses = new ArrayList();
    Iterator keyIterator = this.keys.iterator();

    while (keyIterator.hasNext()) {
      String key = (String) keyIterator.next();
      List entries = (List) this.entries.get(key);
      if (entries != null) {
        Iterator entryIterator = entries.iterator();

        while (entryIterator.hasNext()) {
          DecoderRegistry.Entry entry = (DecoderRegistry.Entry) entryIterator.next();
          if (entry.handles(dataClass, resourceClass)
              && !resourceClasses.contains(entry.resourceClass)) {
            resourceClasses.add(entry.resourceClass);
          }
        }
      }
    }

    return resourceClasses;
  }

  /**
   * Names from keyOrder come first, then previously known names that are absent from it, in their
   * old order; for example, [a, b, c] with keyOrder [c, x] becomes [c, x, a, b].
   */
  public synchronized void setKeyOrder(@NonNull List keyOrder) {
    List previousKeys = new ArrayList(this.keys);
    this.keys.clear();
    Iterator keyIterator = keyOrder.iterator();

    String key;
    while (keyIterator.hasNext()) {
      key = (String) keyIterator.next();
      this.keys.add(key);
    }

    keyIterator = previousKeys.iterator();

    while (keyIterator.hasNext()) {
      key = (String) keyIterator.next();
      if (!keyOrder.contains(key)) {
        this.keys.add(key);
      }
    }
  }

  private static class Entry {
    private final Class dataClass;
    @Nullable final Class resourceClass;
    final ResourceDecoder decoder;

    public Entry(
        @NonNull Class dataClass, @NonNull Class resourceClass, @NonNull ResourceDecoder decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }

    /**
     * Matches when the requested data class is the entry's data class or a subtype of it, and the
     * requested resource class is the entry's resource class or a supertype of it. For example, an
     * InputStream-to-Bitmap entry handles FileInputStream to Object.
     */
    public boolean handles(@NonNull Class dataClass, @NonNull Class resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
