// Stand-in for CameraX's capture-result listener of the camera control (CameraX internals are not
// served): told of each completed capture; returning true ends the listening.
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

public interface CaptureResultListener {
    boolean onCaptureCompleted(TotalCaptureResult totalCaptureResult);
}
