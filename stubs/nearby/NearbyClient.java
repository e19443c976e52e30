// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package nearby;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/** The bound connections client that the remote calls run on. */
public abstract class NearbyClient implements Api.AnyClient {
    /** Streams of outgoing stream payloads; may be null. */
    public StreamRegistry streamRegistry;
    /** Callback stubs kept for as long as the client lives. */
    public final List<ConnectionCallbackStub> callbackStubs = new ArrayList<>();

    public abstract Context getContext();

    /** The connected service interface. */
    public abstract Object getService();

    public static Status statusFor(int statusCode) {
        return new Status(statusCode);
    }
}
