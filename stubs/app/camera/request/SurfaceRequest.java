// Stand-in for CameraX's surface request (CameraX internals are not served): the resolution a
// preview surface is asked for, its cancellation and the completer of the surface it gets.
package app.camera.request;

import android.util.Size;
import android.view.Surface;

public final class SurfaceRequest {
    public final Size resolution;
    public final Completer completer = new Completer();
    public boolean cancelled;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    /** The request will get no surface. */
    public void cancel() {
        cancelled = true;
    }

    /** Hands the surface to the request. */
    public void provideSurface(Surface surface) {
        completer.complete(surface);
    }

    /** Completes the request's surface future once; null means no surface. */
    public static final class Completer {
        public boolean completed;
        public Surface surface;

        public boolean complete(Surface value) {
            if (completed) {
                return false;
            }
            completed = true;
            surface = value;
            return true;
        }
    }
}
