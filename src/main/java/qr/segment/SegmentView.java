/*
 * Describes one chosen segment of the encoded input: its mode, charset index and character range.
 * It measures and prints the segment using the text and charset table of the EncodedInput in
 * owner.third.
 */
package qr.segment;

import app.nearby.parcel.EncodedInput;
import app.tagged.TaggedHolder;
import charsets.CharsetTable;
import com.google.zxing.qrcode.decoder.Mode;

public final class SegmentView {
    public final TaggedHolder owner;
    public final Mode mode;
    public final int offset;
    public final int eci;
    public final int length;

    public SegmentView(final TaggedHolder owner, final Mode mode, final int offset, final int eci, final int length) {
        this.owner =  owner;
        this.mode = mode;
        this.offset = offset;
        this.eci = eci;
        this.length = length;
    }

    /**
     * For BYTE, returns the byte count of the substring in the charset at index eci, which can
     * exceed the character count. Other modes return the character length.
     */
    public final int getByteLength() {
        if (mode == Mode.BYTE) {
            final EncodedInput encoded = (EncodedInput) owner.third;
            final CharsetTable table = (CharsetTable) encoded.third;
            final String text = (String) encoded.second;
            final int length = this.length;
            final String substring = text.substring(offset, offset + length);
            final byte[] bytes = substring.getBytes(table.entries[eci].charset());
            return bytes.length;
        }
        else
            return length;
    }

    @Override
    public final String toString() {
        final StringBuilder res = new StringBuilder();
        res.append(mode).append('(');
        // ECI segments print the charset's display name. Other segments print their text with
        // every character outside ' ' to '~' replaced, so "a\nb" in byte mode prints as BYTE(a.b).
        if (mode == Mode.ECI) {
            res.append(((CharsetTable) ((EncodedInput) owner.third).third).entries[eci].charset().displayName());
        }
        else {
            final String encoded = ((String) ((EncodedInput) owner.third).second).substring(offset, offset + length);
            for (int i = 0; i < encoded.length(); i += 1) {
                res.append(encoded.charAt(i) >= ' ' && encoded.charAt(i) <= '~' ? encoded.charAt(i) : '.');
            }
        }
        res.append(')');
        return res.toString();
    }
}
