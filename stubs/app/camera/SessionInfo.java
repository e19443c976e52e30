// Stand-in for CameraX's session configuration (CameraX is not served): the app's sources call
// none of its members.
package app.camera;

public class SessionInfo {
}
