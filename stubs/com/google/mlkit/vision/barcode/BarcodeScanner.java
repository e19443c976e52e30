// Stand-in for ML Kit's BarcodeScanner (ML Kit is not served). The decoding is handed on to the
// served zxing core through barcodedecoding.ZxingBarcodeDecoder, with the image's rotation. Each
// decoded code becomes a Barcode: its format bit, its text as the raw and display value, its
// corner points. process answers with a finished Task.
package com.google.mlkit.vision.barcode;

import barcodedecoding.ZxingBarcodeDecoder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class BarcodeScanner implements Closeable {
    private final ZxingBarcodeDecoder decoder;

    BarcodeScanner(int barcodeFormats) {
        decoder = new ZxingBarcodeDecoder(barcodeFormats);
    }

    public synchronized Task<List<Barcode>> process(InputImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] luminance = new byte[width * height];
        image.getByteBuffer().duplicate().get(luminance);
        List<ZxingBarcodeDecoder.Decoded> decoded = decoder.decode(luminance, width, height, image.getRotationDegrees() / 90);
        List<Barcode> barcodes = new ArrayList<>(decoded.size());
        for (ZxingBarcodeDecoder.Decoded code : decoded) {
            barcodes.add(new Barcode(code.format, code.text, code.corners));
        }
        return Tasks.forResult(barcodes);
    }

    @Override
    public void close() {
    }
}
