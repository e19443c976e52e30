/*
 * Builder type that Barcode2.o returns for request 5, constructed on Barcode2's shared default
 * instance.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;

public final class BarcodeBuilder extends l0_2
{
    public BarcodeBuilder(final p0_2 p) {
        super(p);
    }
}
