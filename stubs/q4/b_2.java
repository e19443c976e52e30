// Stand-in for the event-transport backend's HTTP request under its shrunk name (not served): the
// address, the body to encode and the API key, if any.
package q4;

import java.net.URL;

public class b_2 {
    public final URL a;
    public final Object b;
    public final String c;

    public b_2(URL url, Object body, String apiKey) {
        this.a = url;
        this.b = body;
        this.c = apiKey;
    }
}
