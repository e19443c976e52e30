// Stand-in for play-services-vision's BarcodeDetector (the library is not served). The decoding
// is handed on to the served zxing core through barcodedecoding.ZxingBarcodeDecoder, with the
// frame's rotation. Each decoded code becomes a Barcode: its format bit, its text as the raw value,
// its corner points. The items are keyed by the hash of their raw
// value.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import barcodedecoding.ZxingBarcodeDecoder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.util.List;

public final class BarcodeDetector extends Detector<Barcode> {
    private final ZxingBarcodeDecoder decoder;

    private BarcodeDetector(int barcodeFormats) {
        decoder = new ZxingBarcodeDecoder(barcodeFormats);
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        Frame.Metadata metadata = frame.getMetadata();
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        byte[] luminance = new byte[width * height];
        frame.getGrayscaleImageData().duplicate().get(luminance);
        List<ZxingBarcodeDecoder.Decoded> decoded = decoder.decode(luminance, width, height, metadata.getRotation());
        SparseArray<Barcode> barcodes = new SparseArray<>(decoded.size());
        for (ZxingBarcodeDecoder.Decoded code : decoded) {
            Barcode barcode = new Barcode(code.format, code.text, code.corners);
            barcodes.append(barcode.X.hashCode(), barcode);
        }
        return barcodes;
    }

    public static class Builder {
        private int barcodeFormats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int barcodeFormats) {
            this.barcodeFormats = barcodeFormats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(barcodeFormats);
        }
    }
}
