// Stand-in for CameraX's surface-request callback of the surface-view preview (CameraX internals
// are not served): hands the SurfaceView's surface to the current request once its size matches.
package app.camera.surface;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.camera.request.SurfaceRequest;
import app.state.SurfaceCallback;

public final class SurfaceImpl implements SurfaceHolder.Callback {
    public final SurfaceHost owner;
    public SurfaceRequest surfaceRequest;
    public SurfaceCallback surfaceCallback;
    public Size targetSize;
    public Size currentSize;
    public boolean surfaceHandled;
    /** Set when a cancel arrived while no request was pending. */
    public boolean pendingCancel;

    public SurfaceImpl(SurfaceHost owner) {
        this.owner = owner;
    }

    /** Drops the previous request; one that never got the surface is cancelled. */
    public void prepare() {
        if (surfaceRequest != null && !surfaceHandled) {
            surfaceRequest.cancel();
        }
        surfaceRequest = null;
    }

    /** Provides the surface when its size matches the request; returns whether it did. */
    public boolean tryToComplete() {
        Surface surface = owner.surfaceView.getHolder().getSurface();
        if (surfaceHandled || surfaceRequest == null || targetSize == null || !targetSize.equals(currentSize) || !surface.isValid()) {
            return false;
        }
        surfaceRequest.provideSurface(surface);
        surfaceHandled = true;
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        currentSize = new Size(width, height);
        tryToComplete();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceHandled && surfaceCallback != null) {
            surfaceCallback.onSurfaceNotInUse();
        }
        surfaceHandled = false;
        currentSize = null;
    }
}
