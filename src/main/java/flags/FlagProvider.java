package flags;

import android.os.IInterface;

import binder.FlagInitParams;

/**
 * Binder interface through which flag values are read.
 * Remote instances are obtained via {@link FlagProviderStub#asInterface}.
 */
public interface FlagProvider extends IInterface {

    void init( FlagInitParams params);

    /**
     * Every getter takes a flag name, a fallback of the same type and an int source; the
     * implementation decides how these combine.
     */
    boolean getBooleanFlagValue(String name, boolean defValue, int source);

    long getLongFlagValue( String name, long defValue, int source);

    int getIntFlagValue( String name, int defValue, int source);

    String getStringFlagValue( String name,  String defValue, int source);
}
