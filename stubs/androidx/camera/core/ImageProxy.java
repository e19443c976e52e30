// Stand-in for CameraX's ImageProxy (CameraX is not served): one camera image as given to the
// camera stand-in, a grey (luminance) plane with its size and the rotation that turns it upright,
// or a media image with its planes; getImage gives that media image (null for a grey plane).
package androidx.camera.core;

import android.media.Image;

import java.nio.ByteBuffer;

public class ImageProxy implements AutoCloseable {
    private final int width;
    private final int height;
    private final PlaneProxy[] planes;
    private final ImageInfo imageInfo;
    private final Image image;

    /** luminance holds width * height bytes, row by row. */
    public ImageProxy(byte[] luminance, int width, int height, int rotationDegrees) {
        this.width = width;
        this.height = height;
        this.planes = new PlaneProxy[] {new PlaneProxy(ByteBuffer.wrap(luminance), width)};
        this.imageInfo = new ImageInfo(rotationDegrees);
        this.image = null;
    }

    public ImageProxy(Image image, int rotationDegrees) {
        this.width = image.getWidth();
        this.height = image.getHeight();
        Image.Plane[] imagePlanes = image.getPlanes();
        this.planes = new PlaneProxy[imagePlanes.length];
        for (int index = 0; index < imagePlanes.length; index++) {
            this.planes[index] = new PlaneProxy(imagePlanes[index].getBuffer(), imagePlanes[index].getRowStride());
        }
        this.imageInfo = new ImageInfo(rotationDegrees);
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public PlaneProxy[] getPlanes() {
        return planes;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public void close() {
        if (image != null) {
            image.close();
        }
    }

    public static class PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride;

        PlaneProxy(ByteBuffer buffer, int rowStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }

        public int getRowStride() {
            return rowStride;
        }

        public int getPixelStride() {
            return 1;
        }
    }

    public static class ImageInfo {
        private final int rotationDegrees;

        ImageInfo(int rotationDegrees) {
            this.rotationDegrees = rotationDegrees;
        }

        public int getRotationDegrees() {
            return rotationDegrees;
        }
    }
}
