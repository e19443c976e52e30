// Stand-in for CameraX's camera-access failure (CameraX is not served).
package app.camera;

public class CaptureException extends Exception {
    public CaptureException(String message) {
        super(message);
    }
}
