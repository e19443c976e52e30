// Stand-in for the QR segment search input of the barcode library (zxing; not in the served
// version): only the members the app's sources use.
package app.nearby.parcel;

import charsets.CharsetTable;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * The input of a QR segment search: second is the text (a String), third the CharsetTable whose
 * encoders the byte segments use. isGs1 asks for an FNC1 marker in front; errorLevel is the error
 * correction level the version must fit at.
 */
public final class EncodedInput {
    public final Object second;
    public final Object third;
    public final boolean isGs1;
    public final ErrorCorrectionLevel errorLevel;

    public EncodedInput(final String text, final CharsetTable charsets, final boolean isGs1, final ErrorCorrectionLevel errorLevel) {
        this.second = text;
        this.third = charsets;
        this.isGs1 = isGs1;
        this.errorLevel = errorLevel;
    }
}
