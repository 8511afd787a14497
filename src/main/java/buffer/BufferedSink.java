/*
 * Declares a sink that exposes its okio Buffer and writes a single byte, a byte range or a whole
 * Source.
 */
package buffer;

import okio.Buffer;

public interface BufferedSink extends Sink {
    Buffer getBuffer();

    void writeByte(byte b);

    long writeAll(Source source);

    void write(byte[] source, int offset, int byteCount);

}
