// Stand-in for the QR encoder's charset set of the barcode library (zxing; not in the served
// version): only the members the app's sources use.
package charsets;

import java.nio.charset.CharsetEncoder;

/**
 * The charsets a text can be encoded with, as encoders. A segment's eci is an index into entries.
 */
public final class CharsetTable {
    public final CharsetEncoder[] entries;

    public CharsetTable(CharsetEncoder[] entries) {
        this.entries = entries;
    }
}
