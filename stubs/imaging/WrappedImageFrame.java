// Stand-in for CameraX's image proxy over a framework Image (CameraX internals are not served).
package imaging;

import android.media.Image;

public final class WrappedImageFrame implements ImageFrame {
    public final Image image;

    public WrappedImageFrame(Image image) {
        this.image = image;
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }

    @Override
    public void close() {
        image.close();
    }
}
