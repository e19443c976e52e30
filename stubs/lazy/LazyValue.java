// Stand-in for a piece of the datatransport runtime (not served): only the members the app's
// sources call.

package lazy;

import common.TransportSupplier;

/** A value built by its supplier on first use. */
public final class LazyValue {
    public final TransportSupplier supplier;

    public LazyValue(TransportSupplier supplier) {
        this.supplier = supplier;
    }
}
