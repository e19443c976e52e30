/*
 * Turns a pinch gesture into one camera zoom change, applied when the gesture ends. The scale
 * factor is accumulated over the whole gesture and then mapped onto the camera's integer zoom
 * range under the camera source's lock.
 */
package de;

import android.hardware.Camera;
import android.util.Log;
import android.view.ScaleGestureDetector;

import de.mitalio.conligata.gui.scanner.BarcodeCaptureActivity;

import com.google.android.gms.vision.CameraSource;

public final class CameraZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final BarcodeCaptureActivity activity;

    public CameraZoomListener(BarcodeCaptureActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector detector) {
        // Returning false leaves the event unhandled, so the detector keeps measuring from the
        // gesture's start and onScaleEnd sees the total factor.
        return false;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector carry the gesture on to onScale and onScaleEnd.
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector detector) {
        CameraSource cameraSource = this.activity.cameraSource;
        float scaleFactor = detector.getScaleFactor();
        synchronized (cameraSource.cameraLock) {
            Camera camera = cameraSource.camera;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (!parameters.isZoomSupported()) {
                    Log.w("OpenCameraSource", "Zoom is not supported on this device");
                } else {
                    int maxZoom = parameters.getMaxZoom();
                    int currentZoom = parameters.getZoom() + 1;
                    // Pinching out adds a step of scaleFactor times a tenth of maxZoom (integer
                    // division), while pinching in multiplies. With maxZoom 30 and zoom 5, factor
                    // 1.5 gives round(4.5 + 6) - 1 = 10 and factor 0.5 gives round(3) - 1 = 2.
                    int newZoom = Math.round(scaleFactor > 1.0F
                            ? scaleFactor * (maxZoom / 10) + currentZoom
                            : scaleFactor * currentZoom) - 1;
                    // Clamp to the supported range.
                    int zoom;
                    if (newZoom < 0) {
                        zoom = 0;
                    } else if (newZoom <= maxZoom) {
                        zoom = newZoom;
                    } else {
                        zoom = maxZoom;
                    }
                    parameters.setZoom(zoom);
                    cameraSource.camera.setParameters(parameters);
                }
            }
        }
    }
}
