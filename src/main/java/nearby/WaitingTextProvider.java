/*
 * Adapts NearbyViewModel.endpointStatusText to a two-argument function, passing the state code and
 * endpoint list through unchanged. Mode 0 uses the waiting-for-transmitter text as its code 2
 * fallback and any other mode uses the waiting-for-receivers text. A non-empty list replaces
 * either with the endpoint count.
 */
package nearby;

import app.nearby2.EndpointList;

import de.mitalio.conligata.R;

import kotlin.jvm.functions.Function2;

public final class WaitingTextProvider extends kotlin.jvm.internal.Lambda implements Function2 {
    public final NearbyViewModel owner;
    public final int mode;

    public WaitingTextProvider(NearbyViewModel nearbyViewModel, int mode) {
        super(2);
        this.mode = mode;
        this.owner = nearbyViewModel;
    }

    @Override
    public final Object invoke(Object type, Object transferData) {
        NearbyViewModel nearbyViewModel = this.owner;
        switch (mode) {
            case 0:
                return NearbyViewModel.endpointStatusText(nearbyViewModel, (Integer) type, (EndpointList) transferData, R.string.md_nb_waiting_for_transmitter);
            default:
                return NearbyViewModel.endpointStatusText(nearbyViewModel, (Integer) type, (EndpointList) transferData, R.string.md_nb_waiting_for_receivers);
        }
    }
}
