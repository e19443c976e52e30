// Stand-in for ML Kit's BarcodeScanning (ML Kit is not served): makes a BarcodeScanner.
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options.getBarcodeFormats());
    }
}
