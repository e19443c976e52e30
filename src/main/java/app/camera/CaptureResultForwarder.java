/*
 * Passes every completed capture result to the holder's handler, which must be a
 * CameraCaptureHandler. It always returns false, whatever the result holds.
 */
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultForwarder implements CaptureResultListener {
    public final CaptureCallbackHolder controller;

    public CaptureResultForwarder(CaptureCallbackHolder controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onCaptureCompleted(TotalCaptureResult result) {
        ((CameraCaptureHandler) controller.handler).onCaptureCompleted(result);
        return false;
    }
}
