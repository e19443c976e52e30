// Stand-in for CameraX's focus-metering control (CameraX internals are not served): only the
// member the app's sources use, the completer waiting for the auto-focus mode to be set.
package app.camera;

import app.futures.FutureCompleter;

public class AfLockController {
    public FutureCompleter pendingCompleter;
}
