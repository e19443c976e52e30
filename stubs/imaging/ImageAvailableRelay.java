// Stand-in for CameraX's image-reader callback relay (CameraX internals are not served): passes
// the reader's "image available" on to the listener, on the listener's executor; clearing the
// reader's listener stops further callbacks.
package imaging;

import android.media.ImageReader;

import java.util.concurrent.Executor;

import pipeline.ImageAvailableListener;
import pipeline.ImageReaderSource;

public final class ImageAvailableRelay implements ImageReader.OnImageAvailableListener {
    public final ImageReaderSource reader;
    public final Executor executor;
    public final ImageAvailableListener listener;

    public ImageAvailableRelay(ImageReaderSource reader, Executor executor, ImageAvailableListener listener) {
        this.reader = reader;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onImageAvailable(reader);
            }
        });
    }
}
