// Stand-in for a play-services binder interface (not served): only the members the app's sources
// call.

package binder;

import android.os.IBinder;
import android.os.IInterface;

public final class FlagInitParamsStub {
    public static final String DESCRIPTOR = "binder.FlagInitParams";

    private FlagInitParamsStub() {
    }

    /** The local interface behind the binder, or a proxy to the remote one; null for null. */
    public static FlagInitParams asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof FlagInitParams) {
            return (FlagInitParams) local;
        }
        return new Proxy(binder);
    }

    private static final class Proxy implements FlagInitParams {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
