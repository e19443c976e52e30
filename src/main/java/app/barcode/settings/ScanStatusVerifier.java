/*
 * Accepts exactly the codes 0, 1 and 2 and rejects every other int; its single shared INSTANCE is
 * the one ScanFormat places in its runtime data.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s0_2;

public final class ScanStatusVerifier implements s0_2 {
    public static final ScanStatusVerifier INSTANCE = new ScanStatusVerifier();

    @Override
    public final boolean a(int statusCode) {
        return statusCode == 0 || statusCode == 1 || statusCode == 2;
    }
}
