// Stand-in for ML Kit's BarcodeScannerOptions (ML Kit is not served): which formats to look for;
// the program sets none, so every format.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    private final int barcodeFormats;

    private BarcodeScannerOptions(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    public int getBarcodeFormats() {
        return barcodeFormats;
    }

    public static class Builder {
        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(0);
        }
    }
}
