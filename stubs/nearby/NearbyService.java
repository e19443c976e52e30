// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package nearby;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The remote connections service: parcels start with its interface token and go one-way. */
public class NearbyService {
    private final IBinder remote;
    private final String descriptor;

    public NearbyService(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the parcel under the given transaction code and recycles it. */
    public void send(Parcel data, int code) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
