package app.barcode;

public final class ObjectFactory
        extends zg.i_2
        implements yg.a_2 {
    public static final ObjectFactory INSTANCE
            = new ObjectFactory(0);

    @Override
    public final Object a() {
        return new Object();
    }

    public ObjectFactory(int arity) {
        super(arity);
    }
}
