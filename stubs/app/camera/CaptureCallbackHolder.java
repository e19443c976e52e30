// Stand-in for CameraX's zoom control (CameraX internals are not served): only the member the
// app's sources read, the handler that receives its capture results.
package app.camera;

public class CaptureCallbackHolder {
    public Object handler;
}
