/*
 * A two-argument function that turns a sender state and sender endpoint list into a status string
 * through ShareNearbyBaseVM.describeStatus. It supplies the waiting-for-transmitter text used when
 * the state is 2 and the list is empty.
 */
package de.mitalio.conligata.gui.share.nearby;

import de.mitalio.conligata.R;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.nearby2.EndpointList;

public final class WaitingForTransmitterFn extends Lambda implements Function2 {

    /**
     * Provides the application context that describeStatus needs for its string lookups.
     */
    public final ShareNearbyBaseVM vm;

    public WaitingForTransmitterFn(ShareNearbyBaseVM vm) {
        super(2);
        this.vm = vm;
    }

    @Override
    public final Object invoke(Object _state, Object _senders) {
        Integer state = (Integer) _state;
        EndpointList senders = (EndpointList) _senders;

        return ShareNearbyBaseVM.describeStatus(vm, state, senders,
                                             R.string.md_nb_waiting_for_transmitter);
    }
}
