// Stand-in for a play-services-vision internal (not served): only the members the app's sources
// call.

package com.google.android.gms.internal.vision;

/** Parcel helper holder; a is read before a parcelable is written. */
public final class a_2 {
    public static int a;

    private a_2() {
    }
}
