/*
 * Fills in default arguments for BufferedSink.write from a bit mask, then forwards to the
 * three-argument write.
 */
package buffer;

public abstract class SinkDefaults {
    public static void write(BufferedSink $this, byte[] bytes, int offset, int byteCount, int mask, Object marker) {
        // A non-null marker signals a super call, which this helper refuses.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: write");
        }
        // Mask value 2 means offset was omitted and becomes 0, and value 4 means byteCount was
        // omitted and becomes the array length, so mask 6 on a 10-byte array writes bytes 0
        // through 9.
        offset = (mask & 2) != 0 ? 0 : offset;
        byteCount = (mask & 4) != 0 ? bytes.length : byteCount;
        $this.write(bytes, offset, byteCount);
    }
}
