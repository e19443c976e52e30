// Stand-in for a CameraX internal callback holder (CameraX is not served): only the members the
// app's sources use. X holds the executor of an image-processing element, Y the error that a
// failing step hands on; as the init callback (kind 13) it completes the init completer.
package android.support.v4.media.session;

import app.futures.Completer;
import app.futureutils.FutureCallback;

public final class h_2 implements FutureCallback {
    public final int kind;
    public Object X, Y, Z;

    public h_2(int kind) {
        this.kind = kind;
    }

    public h_2(int kind, Object x, Object y, Object z) {
        this.kind = kind;
        this.X = x;
        this.Y = y;
        this.Z = z;
    }

    @Override
    public void onSuccess(Object result) {
        if (this.Y instanceof Completer) {
            ((Completer) this.Y).set(null);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (this.Y instanceof Completer) {
            ((Completer) this.Y).setException(throwable);
        }
    }
}
