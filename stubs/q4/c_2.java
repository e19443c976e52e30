// Stand-in for the event-transport backend's HTTP response under its shrunk name (not served): the
// status, the redirect address (or null) and the wait before the next request.
package q4;

import java.net.URL;

public class c_2 {
    public final int a;
    public final URL b;
    public final long c;

    public c_2(int status, URL redirect, long nextRequestWaitMillis) {
        this.a = status;
        this.b = redirect;
        this.c = nextRequestWaitMillis;
    }
}
