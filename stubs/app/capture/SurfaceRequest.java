// Stand-in for CameraX's surface request (CameraX is not served): the surface the preview
// provides, with the executor and callback it was provided with.
package app.capture;

import android.view.Surface;

import java.util.concurrent.Executor;

import app.preview.SurfaceCallback;

public class SurfaceRequest {
    public static int recreationId;

    private Surface surface;
    private Executor executor;
    private SurfaceCallback callback;

    public synchronized void provide(Surface surface, Executor executor, SurfaceCallback callback) {
        this.surface = surface;
        this.executor = executor;
        this.callback = callback;
    }
}
