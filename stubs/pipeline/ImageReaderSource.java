// Stand-in for CameraX's image-reader proxy (CameraX internals are not served): the members the
// app's image reader wrapper implements.
package pipeline;

import android.view.Surface;

import java.util.concurrent.Executor;

import imaging.ImageFrame;

public interface ImageReaderSource {
    Surface getSurface();

    void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);

    ImageFrame acquireLatestImage2();

    ImageFrame acquireNextImage2();

    int getImageFormat();

    int getHeight();

    int getWidth();

    int getMaxImages();

    void clearImageListener();

    void close();
}
