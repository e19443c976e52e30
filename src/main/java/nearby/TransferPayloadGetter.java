package nearby;

import app.nearby2.NearbyEndpoint;

import yg.l_2;

public final class TransferPayloadGetter extends zg.i_2 implements l_2 {
    public static final TransferPayloadGetter INSTANCE = new TransferPayloadGetter(1);

    public TransferPayloadGetter(int arity) {
        super(arity);
    }

    @Override
    public final Object c(Object payload) {
        // The argument must be a non-null NearbyEndpoint. Null throws NullPointerException here.
        return ((NearbyEndpoint) payload).endpointName;
    }
}
