// Stand-in for CameraX's synchronized capture session (CameraX is not served): its lock, the
// surfaces it was last opened with, and the completer of its opening. Only the members the app's
// sources call.
package app.camera;

import java.util.ArrayList;
import java.util.List;

import app.futures.Completer;

public class CaptureSession {
    public final Object lock = new Object();
    public final List surfaces = new ArrayList();
    public Completer completer;

    /** Starts over with the given surfaces. */
    public void reset(List newSurfaces) {
        surfaces.clear();
        surfaces.addAll(newSurfaces);
    }
}
