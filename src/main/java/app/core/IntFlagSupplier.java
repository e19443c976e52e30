/*
 * Supplies an int flag: get loads a holder through a static getter, null-checked by getClass, then
 * narrows a static Long to int, keeping only its low 32 bits.
 */
package app.core;

import com.google.android.gms.internal.measurement.x7_2;
import com.google.android.gms.internal.measurement.y7_2;
import com.google.android.gms.internal.measurement.z7_2;

import java.util.List;

public final class IntFlagSupplier implements ValueSupplier {
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override // app.core.ValueSupplier
    public final Object get() {
        List flags = FlagRegistry.flags;
        ((y7_2) (z7_2) x7_2.X.get()).getClass();
        return (int) ((Long) y7_2.o.a()).longValue();
    }
}
