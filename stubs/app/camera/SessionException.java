// Stand-in for CameraX's capture-session failure (CameraX is not served).
package app.camera;

public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }
}
