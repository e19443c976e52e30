/*
 * Client side of the flag provider binder interface. Each call writes the interface token and then
 * its arguments in a fixed order, sends them under its own transaction code from 1 to 5, and reads
 * its result from the checked reply. Both parcels are recycled on every path, and init reads no
 * result.
 */
package flags;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.FlagInitParams;

/**
 * The proxy class for {@link FlagProvider}.
 */
public final class FlagProviderProxy implements FlagProvider, IInterface {

    public final IBinder binder;

    public FlagProviderProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void init(FlagInitParams params) {
        Parcel data = obtainData();
        // A null params is sent as a null binder, not skipped, so the remote side still reads one
        // binder slot.
        data.writeStrongBinder(params == null ? null : params.asBinder());
        transact(1, data).recycle();
    }

    @Override
    public boolean getBooleanFlagValue(String name, boolean defValue, int source) {
        Parcel data = obtainData();
        data.writeString(name);
        data.writeInt(defValue ? 1 : 0);
        data.writeInt(source);
        Parcel reply = transact(2, data);
        // Booleans travel as ints, 1 or 0 on the way out, and any nonzero reply is read as true.
        boolean value = reply.readInt() != 0;
        reply.recycle();
        return value;
    }

    @Override
    public int getIntFlagValue(String name, int defValue, int source) {
        Parcel data = obtainData();
        data.writeString(name);
        data.writeInt(defValue);
        data.writeInt(source);
        Parcel reply = transact(3, data);
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public long getLongFlagValue(String name, long defValue, int source) {
        Parcel data = obtainData();
        data.writeString(name);
        data.writeLong(defValue);
        data.writeInt(source);
        Parcel reply = transact(4, data);
        long value = reply.readLong();
        reply.recycle();
        return value;
    }

    @Override
    public String getStringFlagValue(String name, String defValue, int source) {
        Parcel data = obtainData();
        data.writeString(name);
        data.writeString(defValue);
        data.writeInt(source);
        Parcel reply = transact(5, data);
        String value = reply.readString();
        reply.recycle();
        return value;
    }

    private static Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.flags.IFlagProvider");
        return data;
    }

    /**
     * Sends data under code and returns the checked reply; data is recycled, the caller recycles
     * the reply. A RemoteException propagates unwrapped.
     */
    private Parcel transact(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, before
            // the caller reads a result.
            reply.readException();
        } catch (Throwable thrown) {
            // The reply is recycled here only on failure; on success it passes to the caller, who
            // recycles it after reading.
            reply.recycle();
            throw rethrow(thrown);
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * T is inferred as an unchecked type, so even a checked Throwable leaves a method that
     * declares none; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
