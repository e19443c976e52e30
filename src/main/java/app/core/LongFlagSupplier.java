/*
 * Supplies a long flag: get loads a holder through a static getter, whose result getClass forces
 * non-null, then returns the Long read from a static member, unboxed and reboxed.
 */
package app.core;

import com.google.android.gms.internal.measurement.x7_2;
import com.google.android.gms.internal.measurement.y7_2;
import com.google.android.gms.internal.measurement.z7_2;

import java.util.List;

public final class LongFlagSupplier implements ValueSupplier {
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    public LongFlagSupplier() {
    }

    @Override // app.core.ValueSupplier
    public final Object get() {
        List flags = FlagRegistry.flags;
        ((y7_2) (z7_2) x7_2.X.get()).getClass();
        return ((Long) y7_2.q.a()).longValue();
    }
}
