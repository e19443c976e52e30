package app.barcode2;

import com.google.zxing.common.BitArray;

/**
 * One piece of an Aztec encoding path, linked to the piece written before it. Every path starts
 * from EMPTY, which writes no bits.
 */
public abstract class Segment {

    public static final Segment EMPTY = new ValueSegment(null, 0, 0);

    public final Segment previous;

    public Segment(final Segment previous) {
        this.previous = previous;
    }

    /**
     * Appends this piece's bits to stream; data is the whole message the path encodes.
     */
    public abstract void encode(BitArray stream, byte[] data);
}
