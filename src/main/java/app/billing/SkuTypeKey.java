/*
 * A value key that pairs a product id with its product type. equals compares both fields
 * null-safely, and hashCode computes 31 × sku hash + type hash, so equal keys hash alike.
 */
package app.billing;

import app.util.StandardUtils;

public final class SkuTypeKey {

    public final String sku;
    public final String type;

    public SkuTypeKey(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkuTypeKey)) {
            return false;
        }
        SkuTypeKey key = (SkuTypeKey) obj;
        if (!StandardUtils.safeEquals(this.sku, key.sku)) {
            return false;
        }
        return StandardUtils.safeEquals(this.type, key.type);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this throws NullPointerException if sku or type is null.
        return this.type.hashCode() + (this.sku.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PaySKUData(sku=" + this.sku + ", type=" + this.type + ")";
    }
}
