package app.billing;

import app.reflect.LambdaBase;

import java.util.HashMap;

import functions.BuilderSupplier;

/**
 * Returns a new empty HashMap on every call; FACTORY is the shared instance.
 */
public final class HashMapSupplier extends LambdaBase implements BuilderSupplier {

    public static final HashMapSupplier FACTORY = new HashMapSupplier(0);

    @Override
    public final Object invoke() {
        return new HashMap();
    }

    public HashMapSupplier(int i) {
        super(i);
    }
}
