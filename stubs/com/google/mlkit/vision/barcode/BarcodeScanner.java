// Stand-in for ML Kit's BarcodeScanner (ML Kit is not served), the app's scanner type
// app.barcodescan.ImageScanner. process takes the app's image frame (app.imaging.ImageFrame, ML
// Kit's input image), reads the grey plane of its media image and hands the decoding on to the
// served zxing core through barcodedecoding.ZxingBarcodeDecoder, with the frame's rotation. Each
// decoded code becomes a Barcode: its format bit, its text as the raw and display value, its
// corner points. process answers with a finished Task.
package com.google.mlkit.vision.barcode;

import android.media.Image;

import app.barcodescan.ImageScanner;
import app.imaging.ImageFrame;

import barcodedecoding.ZxingBarcodeDecoder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BarcodeScanner implements ImageScanner {
    private final ZxingBarcodeDecoder decoder;

    BarcodeScanner(int barcodeFormats) {
        decoder = new ZxingBarcodeDecoder(barcodeFormats);
    }

    @Override
    public synchronized Task process(Object image) {
        ImageFrame frame = (ImageFrame) image;
        int width = frame.width;
        int height = frame.height;
        Image.Plane grey = frame.getPlanes2()[0];
        ByteBuffer buffer = grey.getBuffer().duplicate();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            buffer.position(y * grey.getRowStride());
            buffer.get(luminance, y * width, width);
        }
        List<ZxingBarcodeDecoder.Decoded> decoded = decoder.decode(luminance, width, height, frame.rotation / 90);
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
