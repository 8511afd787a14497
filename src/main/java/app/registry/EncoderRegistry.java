/*
 * Maps data classes to resource encoders in insertion order and returns the first encoder whose
 * class is the requested one or a supertype of it.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
  private final List entries = new ArrayList();

  public synchronized void add(@NonNull Class dataClass, @NonNull ResourceEncoder encoder) {
    this.entries.add(new Entry(dataClass, encoder));
  }

  @Nullable
  public synchronized ResourceEncoder get(@NonNull Class dataClass) {
    int i = 0;

    // The first match wins: with Object added before Bitmap, get(Bitmap.class) returns the Object
    // encoder; null is returned when nothing matches.
    for (int size = this.entries.size(); i < size; ++i) {
      Entry entry = (Entry) this.entries.get(i);
      if (entry.handles(dataClass)) {
        return entry.encoder;
      }
    }

    return null;
  }

  private static final class Entry {
    private final Class type;
    final ResourceEncoder encoder;

    Entry(Class type, ResourceEncoder encoder) {
      this.type = type;
      this.encoder = encoder;
    }

    boolean handles(Class target) {
      return this.type.isAssignableFrom(target);
    }
  }
}
