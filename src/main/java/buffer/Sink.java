/*
 * Declares a closable, flushable destination that takes byteCount bytes from an okio Buffer
 * through write2.
 */
package buffer;

import okio.Buffer;
import java.io.Flushable;

public interface Sink extends AutoCloseable, Flushable {
    void write2(Buffer source, long byteCount);
}
