// Stand-in for a piece of the datatransport runtime (not served): only the members the app's
// sources call.

package transport;

import android.content.Context;

import destinations.CctTarget;

/** The process-wide transport runtime; initialize must run before getInstance. */
public final class TransportHub {
    private static volatile TransportHub instance;

    private final Context context;

    private TransportHub(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportHub.class) {
                if (instance == null) {
                    instance = new TransportHub(context.getApplicationContext());
                }
            }
        }
    }

    public static TransportHub getInstance() {
        TransportHub hub = instance;
        if (hub == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return hub;
    }

    public TransportFactory newFactory(CctTarget destination) {
        return new TransportFactory(destination);
    }
}
