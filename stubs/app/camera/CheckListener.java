// Stand-in for CameraX's still-capture controller (CameraX is not served): the app's sources call
// none of its members.
package app.camera;

public class CheckListener {
}
