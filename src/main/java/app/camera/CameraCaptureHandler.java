/*
 * Contract for a handler that receives completed capture results, can be reset, takes capture
 * parameters and reports its zoom range.
 */
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

import app.camera.params.CaptureParameters;

public interface CameraCaptureHandler {
    void onCaptureCompleted(TotalCaptureResult totalCaptureResult);

    void reset();

    void setParameters(CaptureParameters captureRequestConfig);

    float getMinZoom();

    float getMaxZoom();
}
