// Stand-in for CameraX's callback-to-future completer (CameraX is not served): completes the
// future it was made for with a value, a failure or a cancellation; the first call wins.
package app.futures;

import app.futureutils.CameraXFuture;

public class Completer {
    public final CameraXFuture future;

    public Completer() {
        this(new CameraXFuture());
    }

    public Completer(CameraXFuture future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable throwable) {
        return future.setException(throwable);
    }

    public boolean setCancelled() {
        return future.cancel(true);
    }
}
