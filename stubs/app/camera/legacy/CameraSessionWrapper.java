// Stand-in for CameraX's capture-session state callback wrapper (CameraX internals are not
// served): the framework callback it forwards to.
package app.camera.legacy;

import android.hardware.camera2.CameraCaptureSession;

public final class CameraSessionWrapper {
    public final CameraCaptureSession.StateCallback stateCallback;

    public CameraSessionWrapper(CameraCaptureSession.StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }
}
