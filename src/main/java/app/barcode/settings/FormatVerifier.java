/*
 * Number checker passed into Barcode2's field layout; it accepts n exactly when
 * FormatNumbers.fromNumber(n) is non-zero, the same zero test used in Barcode2.getFormat.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s0_2;

import app.ads2.FormatNumbers;

public final class FormatVerifier implements s0_2
{
    public static final FormatVerifier INSTANCE;

    @Override
    public final boolean a(final int n) {
        return FormatNumbers.fromNumber(n) != 0;
    }

    static {
        INSTANCE = new FormatVerifier();
    }
}
