/*
 * Gives a Set subtype identity-first equality and a hash code, both computed by static helpers on
 * et0, while the transient items field holds the backing ItemList.
 */
package app.ads2;

import com.google.android.gms.internal.ads.et0;

import java.util.Set;

public abstract class AbstractDelegatingSet extends AbstractCollectionBase implements Set {
    public transient ItemList items;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        return et0.Z0(this, object);
    }

    @Override
    public final int hashCode() {
        return et0.h0(this);
    }
}
