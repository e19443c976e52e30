// Stand-in for CameraX's ImageProxy (CameraX is not served): one camera image as given to the
// camera stand-in, a grey (luminance) plane with its size and the rotation that turns it upright,
// or a media image with its planes; getImage gives that media image (for a grey plane a
// YUV_420_888 image of it, whose colour planes are neutral, as a camera delivers it).
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ImageProxy implements AutoCloseable {
    private final int width;
    private final int height;
    private final PlaneProxy[] planes;
    private final ImageInfo imageInfo;
    private final Image image;

    /** luminance holds width * height bytes, row by row. */
    public ImageProxy(byte[] luminance, int width, int height, int rotationDegrees) {
        this(new CameraImage(luminance, width, height), rotationDegrees);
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

    /** A YUV_420_888 image as the camera gives it: the grey plane and two neutral colour planes of half the size. */
    private static final class CameraImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        CameraImage(byte[] luminance, int width, int height) {
            this.width = width;
            this.height = height;
            byte[] colour = new byte[((width + 1) / 2) * ((height + 1) / 2)];
            Arrays.fill(colour, (byte) 128);
            this.planes = new Plane[] {new CameraPlane(luminance, width), new CameraPlane(colour, (width + 1) / 2),
                    new CameraPlane(colour.clone(), (width + 1) / 2)};
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return 0L;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }

    private static final class CameraPlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        CameraPlane(byte[] bytes, int rowStride) {
            this.buffer = ByteBuffer.wrap(bytes);
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
