/*
 * Serializes zone rules, single transitions and transition rules through one Externalizable form:
 * a one-byte tag (1 rules, 2 transition, 3 transition rule) followed by that object's own write
 * output. readResolve then returns the rebuilt object in place of the proxy. The static helpers
 * hold the compact encodings the writers share: offsets as one byte of quarter hours where
 * possible, and epoch seconds as three bytes of quarter hours within a fixed range, each with a
 * marker byte for the long form.
 */
package app.time.serial;

import app.time.ZoneOffset;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;

/**
 * Externalizable proxy that serializes zone rules, transitions and transition rules
 * behind a one-byte type tag.
 */
final class ZoneSerialProxy implements Externalizable {

    /** The type. */
    private byte type;
    /** The object. */
    private Object object;

    /**
     * Returns the object that will replace this one.
     *
     * @return the read object
     */
    private Object readResolve() {
        // After deserialization the wrapped object is returned, so callers never see the proxy.
        return object;
    }

    /**
     * Constructor.
     *
     * @param type  the type
     * @param object  the object
     */
    ZoneSerialProxy(byte type, Object object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        writeObject(out, type, object);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // The tag must be read before the body, matching the order writeObject uses.
        type = in.readByte();
        object = readObject(in, type);
    }

    private static void writeObject(DataOutput out, byte type, Object object) throws IOException {
        out.writeByte(type);
        switch (type) {
            case 2:
                ((ZoneOffsetTransition) object).write(out);
                break;
            case 1:
                ((StandardZoneRules) object).write(out);
                break;
            case 3:
                ((ZoneOffsetTransitionRule) object).write(out);
                break;
            default:
                // An unknown tag fails on write rather than producing a stream that can't be read
                // back.
                throw new InvalidClassException("Unknown serialized type");
        }
    }

    /**
     * Used by callers whose stream carries the tag in front of the body.
     */
    static Object readObject(DataInput in) throws IOException {
        byte type = in.readByte();
        return readObject(in, type);
    }

    private static Object readObject(DataInput in, byte type) throws IOException {
        switch (type) {
            case 2:
                return app.time.serial.ZoneOffsetTransition.read(in);
            case 1:
                return StandardZoneRules.read(in);
            case 3:
                return ZoneOffsetTransitionRule.read(in);
            default:
                throw new StreamCorruptedException("Unknown serialized type");
        }
    }

    static void writeOffset(ZoneOffset offset, DataOutput out) throws IOException {
        final int offsetSecs = offset.getTotalSeconds();
        // Example: +5:30 is 19800 s = 22 × 900, so it is written as the single byte 22, while 1200
        // s is not a multiple of 900 and is written as 127 followed by an int.
        int offsetByte = offsetSecs % 900 == 0 ? offsetSecs / 900 : 127;  // whole quarter hours fit in one byte
        out.writeByte(offsetByte);
        if (offsetByte == 127) {
            out.writeInt(offsetSecs);
        }
    }

    static ZoneOffset readOffset(DataInput in) throws IOException {
        // readByte is signed, so negative offsets come back as they went out: -20 becomes -18000
        // s.
        int offsetByte = in.readByte();
        return offsetByte == 127 ? ZoneOffset.ofTotalSeconds(in.readInt()) : ZoneOffset.ofTotalSeconds(offsetByte * 900);
    }

    static void writeEpochSecond(long epochSecond, DataOutput out) throws IOException {
        // The span covers (10413792000 + 4575744000) / 900 = 16655040 quarter hours, which fits in
        // 24 bits with a top byte of at most 254, so 255 stays free as the long-form marker.
        if (epochSecond >= -4575744000L && epochSecond < 10413792000L && epochSecond % 900 == 0) {
            // quarter hours between 1825 and 2300, stored in three bytes
            int store = (int) ((epochSecond + 4575744000L) / 900);
            // Example: epoch 0 stores 4575744000 / 900 = 5084160, written as bytes 77, 148, 0.
            out.writeByte((store >>> 16) & 255);
            out.writeByte((store >>> 8) & 255);
            out.writeByte(store & 255);
        } else {
            // full timescale
            out.writeByte(255);
            out.writeLong(epochSecond);
        }
    }

    static long readEpochSecond(java.io.DataInput in) throws java.io.IOException {
        // Masked to 0–255 so the marker test and the shifts below work on unsigned values.
        int first = in.readByte() & 255;
        long epochSecond = 0;
        if (first == 255) {
            epochSecond = in.readLong();
        } else {
            int second = (in.readByte() & 255);
            int third = (in.readByte() & 255);
            // Reverses the encoding: bytes 77, 148, 0 give 5084160 × 900 − 4575744000 = 0.
            epochSecond = (((long) (first << 16) + (second << 8) + third) * 900) - 4575744000L;
        }
        return epochSecond;
    }

}
