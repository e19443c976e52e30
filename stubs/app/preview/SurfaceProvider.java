// Stand-in for CameraX's texture-view preview implementation (CameraX is not served): the surface
// request it serves.
package app.preview;

import app.capture.SurfaceRequest;

public class SurfaceProvider {
    public SurfaceRequest surfaceRequest;
}
