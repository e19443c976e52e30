// Stand-in for a play-services-nearby internal parcelable (not served): only the members the app's
// sources use.

package com.google.android.gms.internal.nearby;

import android.os.IBinder;
import android.os.Parcel;

/** The parameters of a connection call: q result listener, Y name, r0 connection callback. */
public final class zzal {
    public IBinder q;
    public String Y;
    public IBinder r0;

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(q);
        dest.writeString(Y);
        dest.writeStrongBinder(r0);
    }
}
