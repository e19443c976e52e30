// Stand-in for CameraX's callback-to-future resolver as the capture session names it (CameraX is
// not served): hands the completer to the session and returns a label for the operation.
package app.futures;

public interface Resolver {
    Object openCaptureSession(Completer completer) throws Exception;
}
