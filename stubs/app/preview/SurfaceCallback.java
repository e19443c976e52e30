// Stand-in for CameraX's surface-result consumer (CameraX is not served): the completer the result
// of a provided surface goes to.
package app.preview;

import app.futures.Completer;

public final class SurfaceCallback {
    public final int kind;
    public final Completer completer;

    public SurfaceCallback(int kind, Completer completer) {
        this.kind = kind;
        this.completer = completer;
    }
}
