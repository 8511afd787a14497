/*
 * Keeps per-class encoders for a JSON writer and hands them, with the pretty-print flag, to a new
 * JsonWriterContext on each write. A class maps to either a ValueWriter or an ObjectWriter, never
 * both, since registering one kind removes the other; String, Boolean and Date start with value
 * writers. Types with no encoder reach the fallback, which throws EncodeException naming the
 * class.
 */
package encoder;

import builders.DataWriter;
import builders.EncodeException;
import builders.FieldSetter;
import builders.ObjectWriter;
import builders.OptionSetter;
import builders.ValueWriter;

import encoderconfig.EncoderConfigurator;
import encoderconfig.EncoderRegistry;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonEncoder implements EncoderRegistry
{
    /**
     * Writes dates as ISO-8601 text in UTC with milliseconds, so the epoch start comes out as
     * 1970-01-01T00:00:00.000Z.
     */
    private static final class DateEncoder implements ValueWriter
    {

        private static final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        private static void writeDate(Date date, OptionSetter context)
            throws IOException
        {
            context.withName(isoFormat.format(date));
        }

        public void write(Object value, Object context)
            throws IOException
        {
            writeDate((Date)value, (OptionSetter)context);
        }

        /**
         * Runs once when the class loads, so every formatted date uses UTC rather than the device
         * time zone.
         */
        static 
        {
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        private DateEncoder()
        {
        }

    }


    private static final ObjectWriter defaultEncoder = new ObjectWriter() {

        public void write(Object obj, FieldSetter context)
        {
            JsonEncoder.throwNoEncoder(obj, context);
        }
    };
    private static final DateEncoder dateEncoder = new DateEncoder();
    private static final ValueWriter booleanEncoder = new ValueWriter() {

        public void write(Object value, Object context)
            throws IOException
        {
            JsonEncoder.writeBoolean((Boolean)value, (OptionSetter)context);
        }
    };
    private static final ValueWriter stringEncoder = new ValueWriter() {

        public void write(Object value, Object context)
            throws IOException
        {
            JsonEncoder.writeString((String)value, (OptionSetter)context);
        }
    };
    private boolean prettyPrint;
    private final Map valueEncoders;
    private ObjectWriter fallbackEncoder;
    private final Map objectEncoders = new HashMap();

    public JsonEncoder()
    {
        valueEncoders = new HashMap();
        fallbackEncoder = defaultEncoder;
        prettyPrint = false;
        registerWriter(String.class, stringEncoder);
        registerWriter(Boolean.class, booleanEncoder);
        registerWriter(Date.class, dateEncoder);
    }

    /**
     * The message carries the canonical class name, which is null for anonymous and local classes.
     */
    private static void throwNoEncoder(Object obj, FieldSetter context)
    {
        throw new EncodeException((new StringBuilder()).append("Couldn't find encoder for type ").append(obj.getClass().getCanonicalName()).toString());
    }

    /**
     * Booleans go through withEnabled and strings through withName on the OptionSetter context.
     */
    private static void writeBoolean(Boolean value, OptionSetter context)
        throws IOException
    {
        context.withEnabled(value);
    }

    private static void writeString(String s, OptionSetter context)
        throws IOException
    {
        context.withName(s);
    }

    /**
     * Each write builds a fresh context from the current maps, fallback and flag, writes the
     * value, then calls finish.
     */
    public DataWriter createWriter()
    {
        return new DataWriter() {

            public void write(Object obj, Writer writer)
                throws IOException
            {
                JsonWriterContext context = new JsonWriterContext(writer, objectEncoders, valueEncoders, fallbackEncoder, prettyPrint);
                context.write(obj, false);
                context.finish();
            }
        };
    }

    public JsonEncoder configure(EncoderConfigurator configurator)
    {
        configurator.configure(this);
        return this;
    }

    /**
     * Returns this, like configure and both register methods, so calls can be chained.
     */
    public JsonEncoder setPrettyPrint(boolean flag)
    {
        prettyPrint = flag;
        return this;
    }

    /**
     * Drops any value writer for the same class, so the last registration of either kind wins.
     */
    public JsonEncoder registerObjectWriter(Class class1, ObjectWriter objectWriter)
    {
        objectEncoders.put(class1, objectWriter);
        valueEncoders.remove(class1);
        return this;
    }

    public JsonEncoder registerWriter(Class class1, ValueWriter valueWriter)
    {
        valueEncoders.put(class1, valueWriter);
        objectEncoders.remove(class1);
        return this;
    }



}
