/*
 * Two predicates over a NearbyEndpoint, used for TransferViewModel's isIdle and isActive. The
 * second argument, the state code, is read but not used.
 */
package nearby;

import app.nearby2.NearbyEndpoint;

import kotlin.jvm.functions.Function2;

public final class TransferStateFilter extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final TransferStateFilter notBusy = new TransferStateFilter(0);
    public static final TransferStateFilter connected = new TransferStateFilter(1);
    public final int mode;

    public TransferStateFilter(int mode) {
        super(2);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object type, Object unused) {
        boolean result = true;
        switch (mode) {
            case 0:
                NearbyEndpoint nearbyEndpoint = (NearbyEndpoint) type;
                Integer code = (Integer) unused;
                // A null endpoint counts as state 0 and so is not busy; only states 1 and 2 give
                // false.
                return Boolean.valueOf((nearbyEndpoint != null ? nearbyEndpoint.state : 0) != 2 && (nearbyEndpoint != null ? nearbyEndpoint.state : 0) != 1);
            default:
                NearbyEndpoint activeEndpoint = (NearbyEndpoint) type;
                Integer activeCode = (Integer) unused;
                if (activeEndpoint != null) {
                    // True only for a non-null endpoint with keepAlive unset and a positive state,
                    // for example state 3 without keepAlive.
                    if (activeEndpoint.keepAlive || activeEndpoint.state <= 0) {
                        result = false;
                    }
                    return Boolean.valueOf(result);
                }
                return Boolean.valueOf(false);
        }
    }
}
