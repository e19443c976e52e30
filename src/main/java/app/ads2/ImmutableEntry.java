/*
 * Read-only key-value pair: both fields are fixed at construction, and setValue always throws
 * UnsupportedOperationException.
 */
package app.ads2;

import java.io.Serializable;

public final class ImmutableEntry extends BaseEntry implements Serializable {
    /**
     * Public final fields with no null check, so either may hold null.
     */
    public final Object key;
    public final Object value;

    public ImmutableEntry(Object obj, Object obj2) {
        this.key = obj;
        this.value = obj2;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException();
    }
}
