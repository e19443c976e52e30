/*
 * A zero-argument function whose single shared INSTANCE yields a new plain Object on each call;
 * BarcodeCounterMap passes it to kotlin.LazyKt.lazy to build its lock field once.
 */
package app.barcode;

public final class ObjectFactory
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {
    public static final ObjectFactory INSTANCE
            = new ObjectFactory(0);

    @Override
    public final Object invoke() {
        return new Object();
    }

    public ObjectFactory(int arity) {
        super(arity);
    }
}
