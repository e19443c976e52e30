package camera;

import android.util.Log;
import android.view.SurfaceHolder;

import de.mitalio.conligata.gui.scanner.camera.CameraSourcePreview;

import java.io.IOException;

/**
 * Tells the preview when its surface is there, so the camera starts once both the surface and a
 * start request are present.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    private static final String LOG_TAG = "CameraSourcePreview";

    public final CameraSourcePreview preview;

    public SurfaceCallback(CameraSourcePreview preview) {
        this.preview = preview;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.preview.surfaceAvailable = true;
        try {
            this.preview.startCameraIfReady();
        } catch (SecurityException se) {
            Log.e(LOG_TAG, "Do not have permission to start the camera", se);
        } catch (IOException ioe) {
            Log.e(LOG_TAG, "Could not start camera source.", ioe);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.preview.surfaceAvailable = false;
    }
}
