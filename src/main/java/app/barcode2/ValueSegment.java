package app.barcode2;

import com.google.zxing.common.BitArray;

/**
 * A fixed value written with a fixed number of bits (a mode switch or a character code).
 */
public final class ValueSegment extends Segment {
    public final int value;
    public final int bitCount;

    public ValueSegment(final Segment previous, final int value, final int bitCount) {
        super(previous);
        this.value = value;
        this.bitCount = bitCount;
    }

    @Override
    public final void encode(final BitArray stream, final byte[] data) {
        stream.appendBits(value, bitCount);
    }
}
