package camera;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Told, on the UI thread, of each barcode the overlay's graphics report, with the graphic's id and
 * the time it was reported.
 */
public interface BarcodeListener {
    void onNewBarcode(int barcodeId, Barcode barcode, Long timestamp);
}
