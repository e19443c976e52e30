/*
 * Immutable search state for choosing an encoding: a chain of emitted segments, the current mode,
 * the length of the open byte run and the bits spent so far. advance grows the open run,
 * closeSegment turns it into a ByteSegment, and the two switch methods append ValueSegment codes,
 * each returning a new state. isBetterThan lets the caller drop the costlier of two states.
 */
package app.barcode2;

public final class PathState {

    public static final PathState INITIAL = new PathState(Segment.EMPTY, 0, 0, 0);

    public final Segment segment;
    public final int mode;
    public final int charCount;
    public final int bitCount;
    public final int ccBits;

    public PathState(final Segment segment, final int mode,
            final int charCount, final int bitCount) {
        this.segment = segment;
        this.mode = mode;
        this.charCount = charCount;
        this.bitCount = bitCount;
        // header bits needed for the current byte count
        if (charCount > 62) {
            // Above 62 bytes the header takes 21 bits; 32 to 62 bytes take 20, 1 to 31 take 10,
            // and an empty run takes none.
            ccBits = 21;
        } else if (charCount > 31) {
            ccBits = 20;
        } else if (charCount > 0) {
            ccBits = 10;
        } else {
            ccBits = 0;
        }
    }

    public final PathState advance(final int position) {
        Segment newSegment = segment;
        int newMode = mode;
        int bitCount = this.bitCount;
        // Modes 4 and 2 go back to mode 0 first; each table entry packs the bit length in its high
        // 16 bits and the code value in its low 16.
        if (newMode == 4 || newMode == 2) {
            final int[][] table = ModeTables.MODE_SWITCH_TABLE;
            final int bits = table[newMode][0];
            final int b0 = bits >> 16;
            final int b1 = bits & 0xFFFF;
            newSegment = new ValueSegment(newSegment, b1, b0);
            bitCount += b0;
            newMode = 0;
        }
        final int nBits;
        // Each byte costs 8 bits plus any growth of the header: at count 0 the 10-bit header
        // appears (18), at 31 it grows from 10 to 20 (18), and at 62 from 20 to 21 (9).
        if (charCount == 0 || charCount == 31) {
            nBits = 18;
        } else if (charCount == 62) {
            nBits = 9;
        } else {
            nBits = 8;
        }
        PathState p = new PathState(newSegment, newMode, charCount + 1,
                bitCount + nBits);
        // A run is cut at 2078 bytes and closed, so the next byte starts a new run.
        if (p.charCount == 2078) {
            p = p.closeSegment(position + 1);
        }
        return p;
    }

    public final PathState closeSegment(final int position) {
        // position is the exclusive end of the run, so position 10 with count 3 wraps bytes 7 to
        // 9; their bits are already in bitCount.
        final int count = charCount;
        if (count == 0) {
            return this;
        }
        return new PathState(
                new ByteSegment(segment, position - count, count),
                mode, 0, bitCount);
    }

    public final boolean isBetterThan(final PathState other) {
        int bits = bitCount
                + (ModeTables.MODE_SWITCH_TABLE[mode][other.mode] >> 16);
        final int nBits = charCount;
        final int bits2 = other.charCount;
        // A shorter run may still grow into the other's larger header, so the difference is
        // charged; a longer run against a nonempty shorter one costs 10 more bits.
        if (nBits < bits2) {
            bits += other.ccBits - ccBits;
        } else if (nBits > bits2 && bits2 > 0) {
            bits += 10;
        }
        return bits <= other.bitCount;
    }

    public final PathState addModeSwitch(final int nextMode, final int value) {
        int tmp = bitCount;
        Segment tmpSegment = segment;
        if (nextMode != mode) {
            int l = ModeTables.MODE_SWITCH_TABLE[mode][nextMode];
            final int b0 = l >> 16;
            final int b1 = l & 0xFFFF;
            tmpSegment = new ValueSegment(tmpSegment, b1, b0);
            tmp += b0;
        }
        int n_Bits = (nextMode == 2 ? 4 : 5);
        tmpSegment = new ValueSegment(tmpSegment, value, n_Bits);
        tmp += n_Bits;
        // The new state has no open byte run; bytes counted in charCount are not wrapped into a
        // segment here.
        return new PathState(tmpSegment, nextMode, 0, tmp);
    }

    public final PathState addShortSwitch(final int nextMode, final int value) {
        int tmpLen = 5;
        if (mode == 2) {
            tmpLen = 4;
        }
        Segment tmpSegment = new ValueSegment(segment,
                ModeTables.SHIFT_TABLE[mode][nextMode], tmpLen);
        tmpSegment = new ValueSegment(tmpSegment, value, 5);
        return new PathState(tmpSegment, mode, 0, bitCount + tmpLen + 5);
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", ModeTables.MODE_NAMES[mode],
                bitCount, charCount);
    }
}
