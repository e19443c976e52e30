/*
 * Maps a NearbyEndpoint to its endpointName; TransferViewModel uses it to derive hasFinished from
 * transferData.
 */
package nearby;

import app.nearby2.NearbyEndpoint;

import kotlin.jvm.functions.Function1;

public final class TransferPayloadGetter extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final TransferPayloadGetter INSTANCE = new TransferPayloadGetter(1);

    public TransferPayloadGetter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object payload) {
        return ((NearbyEndpoint) payload).endpointName;
    }
}
