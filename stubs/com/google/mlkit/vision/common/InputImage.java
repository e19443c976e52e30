// Stand-in for ML Kit's InputImage (ML Kit is not served): an image to scan, as grey (luminance)
// bytes with its size and the rotation that turns it upright.
package com.google.mlkit.vision.common;

import java.nio.ByteBuffer;

public class InputImage {
    public static final int IMAGE_FORMAT_NV21 = 17;
    public static final int IMAGE_FORMAT_YV12 = 842094169;

    private final ByteBuffer byteBuffer;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(ByteBuffer byteBuffer, int width, int height, int rotationDegrees) {
        this.byteBuffer = byteBuffer;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    /** The buffer starts with the Y plane (width * height bytes), as in NV21 and YV12. */
    public static InputImage fromByteBuffer(ByteBuffer byteBuffer, int width, int height, int rotationDegrees, int format) {
        if (format != IMAGE_FORMAT_NV21 && format != IMAGE_FORMAT_YV12) {
            throw new IllegalArgumentException("Only NV21 and YV12 are supported");
        }
        return new InputImage(byteBuffer, width, height, rotationDegrees);
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
