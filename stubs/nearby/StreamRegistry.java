// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package nearby;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** The streams of outgoing stream payloads, by payload id, and the executor that pumps them. */
public final class StreamRegistry {
    public final Map<Long, InputStream> inputStreams = new HashMap<>();
    public final Map<Long, OutputStream> outputStreams = new HashMap<>();
    public final Map<Long, Object> payloads = new HashMap<>();
    public final Executor executor;

    public StreamRegistry(Executor executor) {
        this.executor = executor;
    }
}
