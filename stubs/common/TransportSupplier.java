// Stand-in for a piece of the datatransport runtime (not served): only the members the app's
// sources call.

package common;

import transport.TransportFactory;

/** Supplies a transport of the factory: kind 0 the json one, 1 the proto one. */
public final class TransportSupplier {
    public final TransportFactory factory;
    public final int kind;

    public TransportSupplier(TransportFactory factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }
}
