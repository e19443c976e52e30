// Stand-in for a play-services-nearby internal parcelable (not served): only the members the app's
// sources use.

package com.google.android.gms.internal.nearby;

/** Holds the whole array of a bytes payload too large to go inline. */
public final class zzha {
    public byte[] q;
}
