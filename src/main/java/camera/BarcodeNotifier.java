package camera;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Posted to the UI thread by the overlay: tells the listener of one barcode.
 */
public final class BarcodeNotifier implements Runnable {
    public final BarcodeListener listener;
    public final int barcodeId;
    public final Barcode barcode;
    public final long timestamp;
    public final int kind;

    public BarcodeNotifier(BarcodeListener listener, int barcodeId, Barcode barcode, long timestamp, int kind) {
        this.listener = listener;
        this.barcodeId = barcodeId;
        this.barcode = barcode;
        this.timestamp = timestamp;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.listener.onNewBarcode(this.barcodeId, this.barcode, this.timestamp);
    }
}
