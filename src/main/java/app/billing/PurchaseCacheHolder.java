/*
 * Holds one lazily created HashMap, built by HashMapSupplier on first access.
 */
package app.billing;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class PurchaseCacheHolder {

    public final static Lazy purchaseCache = LazyKt.lazy(HashMapSupplier.FACTORY);
}
