// Stand-in for CameraX's image proxy (CameraX internals are not served): one acquired image.
package imaging;

public interface ImageFrame extends AutoCloseable {
    int getWidth();

    int getHeight();

    int getFormat();

    @Override
    void close();
}
