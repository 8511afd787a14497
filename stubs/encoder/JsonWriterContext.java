/*
 * Stand-in for Firebase encoders' JSON writer (not served here): writes an object as JSON with the
 * writers registered for its class; numbers, arrays, collections, maps and enums directly.
 */
package encoder;

import android.util.Base64;
import android.util.JsonWriter;

import builders.Builder;
import builders.EncodeException;
import builders.FieldSetter;
import builders.ObjectWriter;
import builders.OptionSetter;
import builders.ValueWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

final class JsonWriterContext implements FieldSetter, OptionSetter {
    private final JsonWriter jsonWriter;
    private final Map objectWriters;
    private final Map valueWriters;
    private final ObjectWriter fallbackWriter;

    JsonWriterContext(Writer writer, Map objectWriters, Map valueWriters, ObjectWriter fallbackWriter,
            boolean prettyPrint) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectWriters = objectWriters;
        this.valueWriters = valueWriters;
        this.fallbackWriter = fallbackWriter;
        if (prettyPrint) {
            jsonWriter.setIndent("  ");
        }
    }

    /** Writes one value; inline values must be written by a value writer or be plain values. */
    void write(Object obj, boolean inline) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
        } else if (obj instanceof byte[]) {
            jsonWriter.value(Base64.encodeToString((byte[]) obj, Base64.NO_WRAP));
        } else if (obj.getClass().isArray()) {
            jsonWriter.beginArray();
            for (int i = 0, n = Array.getLength(obj); i < n; i++) {
                write(Array.get(obj, i), false);
            }
            jsonWriter.endArray();
        } else if (obj instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection) obj) {
                write(item, false);
            }
            jsonWriter.endArray();
        } else if (obj instanceof Map) {
            jsonWriter.beginObject();
            for (Object e : ((Map) obj).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                // Any key is written as its String.valueOf form, whereas Firebase's JSON encoder
                // accepts only String keys in maps and throws an EncodingException for any other
                // key.
                jsonWriter.name(String.valueOf(entry.getKey()));
                write(entry.getValue(), false);
            }
            jsonWriter.endObject();
        } else if (valueWriters.get(obj.getClass()) != null) {
            ((ValueWriter) valueWriters.get(obj.getClass())).write(obj, this);
        } else if (obj instanceof Enum) {
            jsonWriter.value(((Enum) obj).name());
        } else if (inline) {
            // An inline object without a value writer fails here. Firebase's JSON encoder instead
            // encodes an inline object with its object encoder, writing its fields into the
            // enclosing object without their own braces.
            throw new EncodeException("Cannot write " + obj.getClass() + " inline");
        } else {
            ObjectWriter writer = (ObjectWriter) objectWriters.get(obj.getClass());
            jsonWriter.beginObject();
            (writer != null ? writer : fallbackWriter).write(obj, this);
            jsonWriter.endObject();
        }
    }

    /** Flushes what was written to the underlying writer. */
    void finish() throws IOException {
        jsonWriter.flush();
    }

    @Override
    public FieldSetter withValue(Builder field, Object value) throws IOException {
        if (value != null) {
            jsonWriter.name(field.getName());
            write(value, false);
        }
        return this;
    }

    @Override
    public FieldSetter withLimit(Builder field, long limit) throws IOException {
        jsonWriter.name(field.getName());
        jsonWriter.value(limit);
        return this;
    }

    @Override
    public OptionSetter withName(String name) throws IOException {
        jsonWriter.value(name);
        return this;
    }

    @Override
    public OptionSetter withEnabled(boolean value) throws IOException {
        jsonWriter.value(value);
        return this;
    }
}
