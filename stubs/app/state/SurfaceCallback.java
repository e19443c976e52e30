// Stand-in for CameraX's listener told when a provided surface is no longer in use (CameraX
// internals are not served).
package app.state;

public interface SurfaceCallback {
    void onSurfaceNotInUse();
}
