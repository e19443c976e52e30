// Stand-in for CameraX's process-wide instance (CameraX is not served): the executor its camera
// manager work runs on. Only the members the app's sources call.
package app.capture;

import java.util.concurrent.Executor;

public class CameraInitializer {
    public final Executor executor;

    public CameraInitializer(Executor executor) {
        this.executor = executor;
    }
}
