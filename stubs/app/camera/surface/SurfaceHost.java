// Stand-in for CameraX's surface-view preview implementation (CameraX internals are not served):
// the SurfaceView it shows and the callback that serves its surface requests.
package app.camera.surface;

import android.view.SurfaceView;

public final class SurfaceHost {
    public final SurfaceView surfaceView;
    public final SurfaceImpl surfaceImpl;

    public SurfaceHost(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.surfaceImpl = new SurfaceImpl(this);
        surfaceView.getHolder().addCallback(surfaceImpl);
    }
}
