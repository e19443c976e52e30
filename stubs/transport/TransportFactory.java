// Stand-in for a piece of the datatransport runtime (not served): only the members the app's
// sources call.

package transport;

import destinations.CctTarget;

/** Makes transports for one destination. */
public final class TransportFactory {
    public final CctTarget destination;

    public TransportFactory(CctTarget destination) {
        this.destination = destination;
    }
}
