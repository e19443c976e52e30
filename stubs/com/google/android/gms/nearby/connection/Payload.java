// In-process stand-in for the nearby connection service, which is a device link and not served
// here. Only the members that the app calls; the endpoints meet inside this process (ConnectionsClient).
package com.google.android.gms.nearby.connection;

import java.io.InputStream;

public final class Payload {
    private final int type;
    private final byte[] bytes;
    private final Stream stream;

    Payload(int type, byte[] bytes, Stream stream) {
        this.type = type;
        this.bytes = bytes;
        this.stream = stream;
    }

    public static Payload fromBytes(byte[] bytes) {
        return new Payload(Type.BYTES, bytes, null);
    }

    public static Payload fromStream(InputStream inputStream) {
        return new Payload(Type.STREAM, null, new Stream(inputStream));
    }

    public int getType() {
        return type;
    }

    public byte[] asBytes() {
        return bytes;
    }

    public Stream asStream() {
        return stream;
    }

    public static final class Type {
        public static final int BYTES = 1;
        public static final int STREAM = 3;

        private Type() {
        }
    }

    public static final class Stream {
        private final InputStream inputStream;

        Stream(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public InputStream asInputStream() {
            return inputStream;
        }
    }
}
