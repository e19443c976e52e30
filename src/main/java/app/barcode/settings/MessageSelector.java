/*
 * Builder class shared by most messages here: the constructor takes a slot number and hands the
 * matching message's default instance to the l0_2 constructor. Slots 1 to 11 each map to one
 * class, and every other number, including the 0 that Coordinates passes, falls to Coordinates.
 * Each message's o passes its own slot for request 5, so a mismatch between the two tables would
 * build on the wrong default.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;

public final class MessageSelector extends l0_2
{
    public MessageSelector(final int n) {
        super(defaultFor(n));
    }

    // Picks the default message instance for the given slot
    private static p0_2 defaultFor(int n) {
        switch (n) {
            case 1: {
                return StringPair.getDefaultInstance();
            }
            case 2: {
                return LabelPair.getDefaultInstance();
            }
            case 3: {
                return DetailedResult.getDefaultInstance();
            }
            case 4: {
                return ScanRequest.getDefaultInstance();
            }
            case 5: {
                return ScanGroup.getDefaultInstance();
            }
            case 6: {
                return ScanRecord.getDefaultInstance();
            }
            case 7: {
                return BarcodeScanResult.getDefaultInstance();
            }
            case 8: {
                return ScanFormat.getDefaultInstance();
            }
            case 9: {
                return BarcodeMeta.getDefaultInstance();
            }
            // Slot 10 uses BarcodeSettings.getSharedInstance rather than getDefaultInstance.
            case 10: {
                return BarcodeSettings.getSharedInstance();
            }
            case 11: {
                return ChartHost.getDefaultInstance();
            }
            default: {
                return Coordinates.getDefaultInstance();
            }
        }
    }
}
