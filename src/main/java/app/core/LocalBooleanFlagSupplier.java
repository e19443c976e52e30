/*
 * Supplies a boolean flag: get loads a holder through a static getter, whose result getClass
 * forces to be non-null, then returns the Boolean read from a static member, reboxed as an Object.
 */
package app.core;

import com.google.android.gms.internal.measurement.ia_2;
import com.google.android.gms.internal.measurement.ja_2;
import com.google.android.gms.internal.measurement.la_2;

import java.util.List;

public final class LocalBooleanFlagSupplier implements ValueSupplier {
    public static final LocalBooleanFlagSupplier INSTANCE = new LocalBooleanFlagSupplier();

    @Override // app.core.ValueSupplier
    public final Object get() {
        List flags = FlagRegistry.flags;
        ((la_2) (ia_2) ja_2.X.get()).getClass();
        return ((Boolean) la_2.c.a()).booleanValue();
    }
}
