/*
 * Number checker that accepts only 0 to 3, the four kinds that DetailedResult.getKindCode maps to
 * 1 to 4.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s0_2;

public final class ModeVerifier implements s0_2
{
    public static final ModeVerifier INSTANCE;

    static {
        INSTANCE = new ModeVerifier();
    }

    @Override
    public final boolean a(final int n) {
        return n == 0 || n == 1 || n == 2 || n == 3;
    }
}
