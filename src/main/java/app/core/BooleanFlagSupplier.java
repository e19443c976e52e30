/*
 * Supplies a boolean flag value: get loads a holder through a static getter, whose result getClass
 * forces to be non-null, then unboxes the Boolean read from a static member and returns it boxed
 * again as an Object.
 */
package app.core;

import com.google.android.gms.internal.measurement.w9_2;
import com.google.android.gms.internal.measurement.x9_2;
import com.google.android.gms.internal.measurement.z9_2;

import java.util.List;

public final class BooleanFlagSupplier implements ValueSupplier {
    public static final BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();

    public BooleanFlagSupplier() {
    }

    @Override // app.core.ValueSupplier
    public final Object get() {
        List flagsRegistry = FlagRegistry.flags;
        ((z9_2) (w9_2) x9_2.X.get()).getClass();
        return ((Boolean) z9_2.b.a()).booleanValue();
    }
}
