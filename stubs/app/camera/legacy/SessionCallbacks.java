// Stand-in for CameraX's API-level helper for capture-session callbacks (CameraX internals are
// not served): only the member the app's sources call.
package app.camera.legacy;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

public final class SessionCallbacks {
    private SessionCallbacks() {
    }

    public static void onSurfacePrepared(CameraCaptureSession.StateCallback callback, CameraCaptureSession session, Surface surface) {
        callback.onSurfacePrepared(session, surface);
    }
}
