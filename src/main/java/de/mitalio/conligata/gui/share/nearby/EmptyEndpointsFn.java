/*
 * A five-argument Kotlin function object that reports whether the endpoint list picked by the
 * state is empty, with the boolean passed through Converters.toInteger for the result.
 */
package de.mitalio.conligata.gui.share.nearby;

import convert.Converters;

import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

import app.nearby2.EndpointList;

public final class EmptyEndpointsFn extends Lambda<Integer>
        implements Function5<Integer, Integer, EndpointList, Integer, EndpointList, Integer> {

    public static final EmptyEndpointsFn INSTANCE = new EmptyEndpointsFn();

    public EmptyEndpointsFn() {
        super(5);
    }

    // Whether the endpoint list of the current mode is empty.
    @Override
    public final Integer invoke(Integer state, Integer receiverState, EndpointList receivers,
            Integer senderState, EndpointList senders) {
        // State 1 checks receivers and state 2 checks senders. A null or any other state counts as
        // empty, and a null list counts as size 0.
        return Converters.toInteger(state == null || state != 1
                ? state == null || state != 2 || (senders != null ? senders.size() : 0) == 0
                : (receivers != null ? receivers.size() : 0) == 0);
    }



}
