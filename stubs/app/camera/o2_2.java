// Stand-in for CameraX's zero-shutter-lag control under its shrunk name (CameraX is not served): X
// keeps the newest camera images, closing the oldest when full.
package app.camera;

import androidx.camera.core.ImageProxy;

import java.util.ArrayDeque;

public class o2_2 {
    public final ImageRing X = new ImageRing(3);

    public static final class ImageRing {
        private final int capacity;
        private final ArrayDeque<ImageProxy> images = new ArrayDeque<>();

        public ImageRing(int capacity) {
            this.capacity = capacity;
        }

        /** Adds the image; the oldest is closed once more than capacity are held. */
        public synchronized void d(ImageProxy image) {
            images.addLast(image);
            if (images.size() > capacity) {
                images.removeFirst().close();
            }
        }
    }
}
