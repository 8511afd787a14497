/*
 * Declares a buffered reading side over an okio Buffer that can test for exhaustion, peek, request
 * or require a byte count, read bytes, and copy to a Sink.
 */
package buffer;

import okio.Buffer;

public interface BufferedSource extends Source {
    boolean exhausted();

    long readAll(Sink sink);

    Buffer getBuffer();

    BufferedSource peek();

    int read(byte[] sink, int offset, int byteCount);

    byte readByte();

    boolean request(long byteCount);

    void require(long byteCount);

    void copyTo(Sink sink, long byteCount);
}
