/*
 * A zero-argument Kotlin function that returns a new, empty HashMap each time it is called.
 * PurchaseCacheHolder hands FACTORY to lazy.
 */
package app.billing;

import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class HashMapSupplier extends Lambda implements Function0 {

    public static final HashMapSupplier FACTORY = new HashMapSupplier(0);

    @Override
    public final Object invoke() {
        return new HashMap();
    }

    public HashMapSupplier(int i) {
        super(i);
    }
}
