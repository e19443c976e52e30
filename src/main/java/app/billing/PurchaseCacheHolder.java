package app.billing;

import core.LazyValue;

public abstract class PurchaseCacheHolder {

    /**
     * One process-wide map holder built from HashMapSupplier.FACTORY.
     */
    public final static LazyValue purchaseCache = new LazyValue(HashMapSupplier.FACTORY);
}
