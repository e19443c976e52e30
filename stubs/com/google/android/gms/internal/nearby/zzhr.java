// Stand-in for a play-services-nearby internal parcelable (not served): only the members the app's
// sources use.

package com.google.android.gms.internal.nearby;

import android.os.IBinder;
import android.os.Parcel;

/** The parameters of a send-payload call: q result listener, X endpoint ids, Y payload. */
public final class zzhr {
    public IBinder q;
    public String[] X;
    public zzhe Y;

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(q);
        dest.writeStringArray(X);
        dest.writeInt(Y == null ? 0 : 1);
        if (Y != null) {
            Y.writeToParcel(dest, flags);
        }
    }
}
