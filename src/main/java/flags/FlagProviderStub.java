/*
 * Turns an IBinder into a FlagProvider: a null binder gives null, a local interface that is
 * already a FlagProvider is returned as is, and any other binder is wrapped in a
 * FlagProviderProxy.
 */
package flags;

import android.os.IBinder;
import android.os.IInterface;

import binder.BinderStub;

/**
 * The stub class for {@link FlagProvider}.
 */
public abstract class FlagProviderStub extends BinderStub
        implements FlagProvider {

    public static FlagProvider asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface(
                "com.google.android.gms.flags.IFlagProvider");
        return (FlagProvider) ((iface instanceof FlagProvider)
                ? iface : new FlagProviderProxy(binder));
    }

}
