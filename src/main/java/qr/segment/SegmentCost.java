/*
 * One node in a chain of QR segment choices, holding the total bit cost of the input up to the end
 * of its segment. The cost is the previous node's bitCost, plus a header when the mode or ECI
 * changes, plus this segment's data bits. BYTE segments read the text from input.second and the
 * charset table from input.third.
 */
package qr.segment;

import app.nearby.parcel.EncodedInput;
import charsets.CharsetTable;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

public final class SegmentCost {
    public final SegmentCost previous;
    public final int offset;
    public final Mode mode;
    public final int length;
    public final int bitCost;
    public final int eci;

    public SegmentCost(final EncodedInput input, final Mode mode, final int offset, final int eci, final int length, final SegmentCost previous, final Version version) {
        this.mode = mode;
        this.offset = offset;
        // Only BYTE segments keep their own eci. Other modes inherit the previous node's eci, and
        // a first node takes the given one.
        this.eci = mode == Mode.BYTE || previous == null ? eci : previous.eci;
        this.length = length;
        this.previous = previous;
        int bit_cost = previous != null ? previous.bitCost : 0;
        // A charset switch is needed when a first BYTE node has a nonzero eci, or when the eci
        // differs from the previous node's. Since other modes inherit their eci, only BYTE nodes
        // can differ.
        final boolean eci_required =
                (mode == Mode.BYTE && previous == null && this.eci != 0)
                        || (previous != null && this.eci != previous.eci);
        if (previous == null || mode != previous.mode || eci_required) {
            // The header is 4 mode bits plus the version's character count bits. For example, a
            // new numeric segment under version 1 adds 10 + 4 = 14 bits.
            bit_cost += mode.getCharacterCountBits(version) + 4;
        }
        switch (mode) {
            case NUMERIC:
                // One digit costs 4 bits and two cost 7. Any length of three or more is charged 10
                // bits, the cost of a three-digit group.
                if (length == 1)
                    bit_cost += 4;
                else if (length == 2)
                    bit_cost += 7;
                else
                    bit_cost += 10;
                break;
            case ALPHANUMERIC:
                // One character costs 6 bits, and any longer length is charged 11 bits, the cost
                // of a pair.
                if (length == 1)
                    bit_cost += 6;
                else
                    bit_cost += 11;
                break;
            case BYTE: {
                // 8 bits per encoded byte, plus 12 bits when the charset has to be switched
                CharsetTable table = (CharsetTable) input.third;
                String text = (String) input.second;
                String substring = text.substring(offset, offset + length);
                byte[] bytes = substring.getBytes(table.entries[eci].charset());
                final int byte_data_length = bytes.length;
                bit_cost += 8 * byte_data_length;
                if (eci_required) {
                    bit_cost += 12;
                }
            }
            break;

            case KANJI:
                // Kanji is charged 13 bits per node, whatever the length.
                bit_cost += 13;
                break;

            default:
                // ECI and other modes add no data bits.
                break;
        }
        bitCost = bit_cost;
    }
}
