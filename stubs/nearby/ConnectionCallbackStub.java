// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package nearby;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.common.api.internal.ListenerHolder;

/** The binder the service reports connection events to. */
public final class ConnectionCallbackStub extends Binder {
    public final Context context;
    public final ListenerHolder listenerHolder;
    public final StreamRegistry streamRegistry;

    public ConnectionCallbackStub(Context context, ListenerHolder listenerHolder, StreamRegistry streamRegistry) {
        this.context = context;
        this.listenerHolder = listenerHolder;
        this.streamRegistry = streamRegistry;
    }
}
