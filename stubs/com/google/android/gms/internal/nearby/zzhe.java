// Stand-in for a play-services-nearby internal parcelable (not served): only the members the app's
// sources use.

package com.google.android.gms.internal.nearby;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * A payload in parcel form: q id, X type, Y inline bytes, Z data descriptor, r0 file path, s0 file
 * size, t0 control descriptor, u0 file uri, v0 and w0 transfer state, x0 large bytes, y0 offset,
 * z0 file name, A0 folder name.
 */
public final class zzhe {
    public long q;
    public int X;
    public byte[] Y;
    public ParcelFileDescriptor Z;
    public String r0;
    public long s0;
    public ParcelFileDescriptor t0;
    public Uri u0;
    public long v0;
    public boolean w0;
    public zzha x0;
    public long y0;
    public String z0;
    public String A0;

    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(q);
        dest.writeInt(X);
        dest.writeByteArray(Y);
        dest.writeTypedObject(Z, flags);
        dest.writeString(r0);
        dest.writeLong(s0);
        dest.writeTypedObject(t0, flags);
        dest.writeTypedObject(u0, flags);
        dest.writeLong(v0);
        dest.writeInt(w0 ? 1 : 0);
        dest.writeByteArray(x0 == null ? null : x0.q);
        dest.writeLong(y0);
        dest.writeString(z0);
        dest.writeString(A0);
    }
}
