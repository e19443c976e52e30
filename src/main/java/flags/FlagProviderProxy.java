package flags;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The proxy class for {@link FlagProvider}.
 */
public final class FlagProviderProxy implements FlagProvider, IInterface {

    public final IBinder binder;

    public FlagProviderProxy(IBinder binder) {
        // asBinder returns exactly this binder, so it must not be null.
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }



}
