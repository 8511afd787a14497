/*
 * Declares a closable source whose read pulls up to byteCount bytes into an okio Buffer; close is
 * redeclared so it throws no checked exception.
 */
package buffer;

import okio.Buffer;

public interface Source extends AutoCloseable {
    @Override
    void close();

    long read(Buffer sink, long byteCount);
}
