// Stand-in for CameraX's builder of capture-request options (CameraX internals are not served):
// the app's sources only pass it on.
package app.camera.params;

public class CaptureParameters {
}
