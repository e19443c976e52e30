/*
 * Number checker that accepts n when ValueTypeNumbers.fromNumber(n) is non-zero, the same test
 * Barcode2.getKind applies before falling back to 1.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s0_2;

import app.ads2.ValueTypeNumbers;

public final class ValueTypeVerifier implements s0_2
{
    public static final ValueTypeVerifier INSTANCE;

    static {
        INSTANCE = new ValueTypeVerifier();
    }

    @Override
    public final boolean a(final int n) {
        return ValueTypeNumbers.fromNumber(n) != 0;
    }
}
