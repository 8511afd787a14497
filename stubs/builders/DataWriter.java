/*
 * Stand-in for Firebase encoders (not served here): writes an object out to a Writer.
 */
package builders;

import java.io.IOException;
import java.io.Writer;

public interface DataWriter {
    void write(Object obj, Writer writer) throws IOException;
}
