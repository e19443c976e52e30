package app.barcode2;

import com.google.zxing.common.BitArray;

public final class ByteSegment extends Segment {

    public final int offset;
    public final int length;

    public ByteSegment(final Segment prev, final int offset, final int length) {
        super(prev);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final void encode(final BitArray stream, final byte[] data) {
        for (int i = 0; i < length; ++i) {
            if (i == 0 || i == 31 && length <= 62) {
                // A header is needed before the first byte, and
                // before byte 31 when there are at most 62 bytes
                stream.appendBits(31, 5);
                if (length > 62) {
                    stream.appendBits(length - 31, 16);
                } else if (i == 0) {
                    // 5 bits for the first 31
                    stream.appendBits(Math.min(length, 31), 5);
                } else {
                    // And 5 more for the remaining
                    stream.appendBits(length - 31, 5);
                }
            }
            stream.appendBits(data[offset + i], 8);
        }
    }

    @Override
    public final String toString() {
        return '<' + Integer.toString(offset) + "::" +
                Integer.toString(offset + length - 1) + '>';
    }
}
