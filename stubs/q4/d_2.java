// Stand-in for the event-transport backend under its shrunk name (not served): the encoder of the
// request bodies and the read timeout. Only the members the app's sources call.
package q4;

import java.io.IOException;
import java.io.Writer;

public class d_2 {
    public final Encoder a;
    public final int g;

    public d_2(Encoder encoder, int readTimeoutMillis) {
        this.a = encoder;
        this.g = readTimeoutMillis;
    }

    /** Writes a request body as JSON. */
    public interface Encoder {
        void c(Object body, Writer writer) throws IOException;
    }
}
