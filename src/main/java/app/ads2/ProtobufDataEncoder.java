/*
 * Writes objects as protobuf wire-format bytes to an OutputStream. encodeObject and encodeLong
 * enter encodeValue or encodeLongField, which dispatch on the runtime type. Strings, byte arrays
 * and numbers are written directly, collections repeat the field, and maps plus registered or
 * fallback objects become length-delimited nested messages through encodeNested. Field tags come
 * from a SimpleMarker annotation that must be a Descriptor. The output field is shared state that
 * encodeNested swaps, so calls on one instance have to run one at a time.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.proto.EncodingException;
import app.proto.FieldDescriptor;
import app.proto.RegistrationTarget;
import app.proto.ValueEncoder;
import app.proto.ValueRegistrar;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufDataEncoder implements RegistrationTarget
{
    /**
     * Every CharSequence field is turned into bytes with this charset.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * These carry tags 1 and 2 under the names "key" and "value", built in the static block below.
     */
    public static final FieldDescriptor keyTag;
    public static final FieldDescriptor valueTag;
    /**
     * Encoder applied to each Map.Entry, which encodeValue writes as a nested message under the
     * map's own field.
     */
    public static final MapEntryEncoder mapEncoder;

    /**
     * Looked up by the exact runtime class, so a subclass of a registered class finds no entry.
     */
    public final Map<Class<?>, ValueRegistrar> objectEncoders;
    public final Map<Class<?>, ValueEncoder> valueEncoders;
    /**
     * Last resort in encodeValue for objects that no earlier branch handles; its output is nested
     * like any other message.
     */
    public final ValueRegistrar fallbackEncoder;
    /**
     * Reused for every value-encoder call, so its field and skipDefault are overwritten each time.
     */
    public final LandanoPicturesHostBase fieldContext = new LandanoPicturesHostBase(this, 0);

    /**
     * Current sink; encodeNested points it at a counting stream while measuring and restores it
     * afterwards.
     */
    public OutputStream output;

    static {
        // Each descriptor maps SimpleMarker.class to a Descriptor, which is the shape that
        // getFieldNumber and encodeInt read back.
        SignMode policy = SignMode.DEFAULT;
        Descriptor keyConfig = new Descriptor(1, policy);
        HashMap keyProperties = new HashMap();
        keyProperties.put(SimpleMarker.class, keyConfig);
        keyTag = new FieldDescriptor("key", AppHelpers.copyProperties(keyProperties));
        Descriptor valueConfig = new Descriptor(2, policy);
        HashMap valueProperties = new HashMap();
        valueProperties.put(SimpleMarker.class, valueConfig);
        valueTag = new FieldDescriptor("value", AppHelpers.copyProperties(valueProperties));
        mapEncoder = MapEntryEncoder.INSTANCE;
    }

    /**
     * The ByteArrayOutputStream is kept as a plain OutputStream so encodeNested can substitute a
     * counting stream.
     */
    public ProtobufDataEncoder(
            ByteArrayOutputStream output,
            Map<Class<?>, ValueRegistrar> objectEncoders,
            Map<Class<?>, ValueEncoder> valueEncoders,
            ValueRegistrar fallbackEncoder
    ) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * A field without the annotation throws EncodingException; an annotation that is not a
     * Descriptor fails the cast.
     */
    public static int getFieldNumber(FieldDescriptor field)
    {
        SimpleMarker marker = (SimpleMarker) field.getAnnotation(SimpleMarker.class);
        if (marker == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((Descriptor) marker).tag;
    }

    /**
     * Entry point with skipDefault true, so a zero long writes nothing; it returns this for
     * chaining.
     */
    @Override
    public final RegistrationTarget encodeLong(FieldDescriptor field, long value) throws IOException
    {
        this.encodeLongField(field, value, true);
        return this;
    }

    /**
     * Entry point with skipDefault true, so null, empty and zero values write nothing.
     */
    @Override
    public final RegistrationTarget encodeObject(FieldDescriptor field, Object object) throws IOException
    {
        this.encodeValue(field, object, true);
        return this;
    }

    public final void encodeValue(FieldDescriptor field, Object object, boolean skipDefault) throws IOException
    {
        // Null writes nothing even when skipDefault is false, so null elements inside a collection
        // are dropped.
        if (object == null) {
            return;
        }

        if (object instanceof CharSequence) {
            CharSequence str = (CharSequence) object;
            if (skipDefault && str.length() == 0) {
                return;
            }

            // The key is the field number shifted left three bits, ORed with the wire type; field
            // 3 gives (3 << 3) | 2 = 26.
            int tag = (getFieldNumber(field) << 3) | 2; // wire type 2, len-delimited
            writeVarint32(tag);

            // The length prefix counts UTF-8 bytes rather than characters, so "é" is one char but
            // two bytes.
            byte[] bytes = str.toString().getBytes(UTF8);
            writeVarint32(bytes.length);
            this.output.write(bytes);
            return;
        }

        // Each element becomes a separate occurrence of the same field. skipDefault false keeps
        // zeros and empty strings inside the list.
        if (object instanceof Collection) {
            for (Object element : (Collection<?>) object) {
                this.encodeValue(field, element, false);
            }
            return;
        }

        // Each entry becomes its own nested message under this field, and with skipDefault false
        // even an empty entry is kept.
        if (object instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) object;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                this.encodeNested(mapEncoder, field, entry, false);
            }
            return;
        }

        if (object instanceof Double) {
            double value = (double) object;
            // Both 0.0 and -0.0 compare equal to zero, so either one is skipped when skipDefault
            // is set.
            if (skipDefault && value == 0) {
                return;
            }

            // wire type 1, 64-bit
            writeVarint32((getFieldNumber(field) << 3) | 1);

            // Gotta write it on little-endian

            ByteBuffer buffer = ByteBuffer.allocate(8);
            // ByteBuffer defaults to big-endian, so the order must be set before the value is put.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putDouble(value);
            this.output.write(buffer.array());
            return;
        }

        // Four bytes under wire type 5; for example, 1.0f follows its key as 00 00 80 3F.
        if (object instanceof Float) {
            float value = (float) object;
            if (skipDefault && value == 0) {
                return;
            }

            // wire type 5, 32-bit
            writeVarint32((getFieldNumber(field) << 3) | 5);

            // Gotta write it on little-endian

            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putFloat(value);
            this.output.write(buffer.array());
            return;
        }

        // This branch is placed after the Double and Float checks, so only the remaining Number
        // types reach it; each is widened to long and written under the tag's sign mode.
        if (object instanceof Number) {
            this.encodeLongField(field, ((Number) object).longValue(), skipDefault);
            return;
        }

        // true becomes 1 and false becomes 0, so false is omitted whenever skipDefault is set.
        if (object instanceof Boolean) {
            this.encodeInt(field, (boolean) object ? 1 : 0, skipDefault);
            return;
        }

        if (object instanceof byte[]) {
            byte[] bytes = (byte[]) object;
            if (skipDefault && bytes.length == 0) {
                return;
            }

            // Wire type 2, len delimited
            writeVarint32((getFieldNumber(field) << 3) | 2);

            // Write the length
            writeVarint32(bytes.length);

            // Write the byte content
            this.output.write(bytes);
            return;
        }

        // Pre-made object encoders
        ValueRegistrar encoder = objectEncoders.get(object.getClass());
        if (encoder != null) {
            this.encodeNested(encoder, field, object, skipDefault);
            return;
        }

        // Pre-made value encoders
        ValueEncoder valueEncoder = this.valueEncoders.get(object.getClass());
        if (valueEncoder != null) {
            // Both branches load fieldContext in the same way, whatever the mode: the flag is
            // cleared and the current field and skipDefault are stored.
            switch (this.fieldContext.mode) {
                case 0: {
                    this.fieldContext.flag = false;
                    this.fieldContext.field = field;
                    this.fieldContext.skipDefault = skipDefault;
                    break;
                }
                default: {
                    this.fieldContext.flag = false;
                    this.fieldContext.field = field;
                    this.fieldContext.skipDefault = skipDefault;
                    break;
                }
            }
            valueEncoder.encode(object, this.fieldContext);
            return;
        }

        // Codes and enum ordinals always pass skipDefault true, so code 0 or the first constant is
        // omitted even inside a collection. Anything left after the Enum check goes to
        // fallbackEncoder.
        if (object instanceof MaterialCodesHostBase) {
            this.encodeInt(field, ((MaterialCodesHostBase) object).encodedValue(), true);
            return;
        }

        if (object instanceof Enum) {
            this.encodeInt(field, ((Enum<?>) object).ordinal(), true);
            return;
        }

        // Fall back
        this.encodeNested(this.fallbackEncoder, field, object, skipDefault);
    }

    /**
     * Writes an int in one of three encodings chosen by the ordinal of the Descriptor's signMode.
     */
    public final void encodeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException {

        if (skipDefault && value == 0) {
            return;
        }

        // The annotation is read here rather than through getFieldNumber because the sign mode is
        // needed as well as the tag.
        SimpleMarker marker = (SimpleMarker) field.getAnnotation(SimpleMarker.class);
        if (marker == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        Descriptor config = (Descriptor) marker;

        switch (config.signMode.ordinal()) {
            case 0: {
                // int32
                writeVarint32(config.tag << 3);
                // With plain varint, a negative int takes five bytes, since >>> shifts in zeros.
                writeVarint32(value);
                break;
            }
            case 1: {
                // sint32
                writeVarint32(config.tag << 3);
                // ZigZag keeps small magnitudes short: 0 maps to 0, -1 to 1, 1 to 2 and -2 to 3.
                writeVarint32((value + value) ^ (value >> 31));
                break;
            }
            case 2: {
                // sfixed32
                writeVarint32((config.tag << 3) | 5); // 5 = 32-bit
                // Always four little-endian bytes, whatever the magnitude.
                ByteBuffer buffer = ByteBuffer.allocate(4);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.putInt(value);
                this.output.write(buffer.array());
                break;
            }
        }
    }

    /**
     * Long counterpart of encodeInt with the same three modes and the same zero skip.
     */
    public final void encodeLongField(FieldDescriptor field, long value, boolean skipDefault) throws IOException {

        if (skipDefault && value == 0) {
            return;
        }

        SimpleMarker marker = (SimpleMarker) field.getAnnotation(SimpleMarker.class);
        if (marker == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        Descriptor config = (Descriptor) marker;

        switch (config.signMode.ordinal()) {
            case 0: {
                // int64
                writeVarint32(config.tag << 3);
                // A negative long takes ten bytes through writeVarint64.
                writeVarint64(value);
                break;
            }
            case 1: {
                // sint64
                writeVarint32(config.tag << 3);
                // 64-bit ZigZag: -1 gives 1, and Long.MIN_VALUE gives -1, which is written as ten
                // bytes.
                writeVarint64((value + value) ^ (value >> 63));
                break;
            }
            case 2: {
                // sfixed64
                writeVarint32((config.tag << 3) | 1); // 1 = 64-bit
                ByteBuffer buffer = ByteBuffer.allocate(8);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.putLong(value);
                this.output.write(buffer.array());
                break;
            }
        }
    }

    /**
     * Runs objEncoder twice. The first pass writes into a CountingOutputStream to learn the
     * length, and the second writes for real after the key and length. Both passes must emit
     * identical bytes for the prefix to match.
     */
    public final void encodeNested(ValueRegistrar objEncoder, FieldDescriptor field, Object object, boolean skipDefault) throws IOException
    {
        long length;

        // First encode the object into a counting stream, to define the length
        try (var counter = new CountingOutputStream(0)) {
            var oldOutput = this.output;
            this.output = counter;

            try {
                // Nested messages recurse into encodeNested, each swapping output in turn, so
                // inner messages are encoded again on every outer measuring pass.
                objEncoder.encode(object, this);
            } finally {
                // Restore the original output even on exceptions
                this.output = oldOutput;
            }

            length = counter.count;
        }

        // An empty nested message is dropped only when skipDefault is set; items from collections
        // and maps keep it.
        if (skipDefault && length == 0) {
            return;
        }

        // Wire type 2 = len delimited
        writeVarint32((getFieldNumber(field) << 3) | 2);

        // Write the length of the nested message
        writeVarint64(length);

        // Write the actual object
        objEncoder.encode(object, this);
    }

    /**
     * Writes an unsigned base-128 varint.
     */
    public final void writeVarint32(int value) throws IOException {
        // Emits seven bits per byte, lowest first, with the high bit meaning that more bytes
        // follow; 300 becomes 0xAC 0x02.
        while ((value & ~0x7F) != 0) {
            this.output.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.output.write(value & 0x7F);
    }

    /**
     * Writes an unsigned base-128 varint.
     */
    public final void writeVarint64(long value) throws IOException {
        // Same loop over 64 bits, with >>> letting negative values finish after ten bytes.
        while ((value & ~((long) 0x7F)) != 0) {
            this.output.write(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.output.write(((int) value & 0x7F));
    }

}
