// Stand-in for a play-services-vision internal (not served): only the members the app's sources
// call.

package com.google.android.gms.internal.vision;

import android.os.Parcel;

/** Frame metadata sent with a detection call: q width, X height, Y id, Z timestamp, r0 rotation. */
public final class zzs {
    public int q;
    public int X;
    public int Y;
    public long Z;
    public int r0;

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(q);
        dest.writeInt(X);
        dest.writeInt(Y);
        dest.writeLong(Z);
        dest.writeInt(r0);
    }
}
