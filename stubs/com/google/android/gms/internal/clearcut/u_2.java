// Stand-in for a play-services-clearcut internal (not served): only the members the app's sources call.
package com.google.android.gms.internal.clearcut;

/** A protobuf output stream; only its static size helper is called from h1_2. */
public abstract class u_2 {

    /** The bytes the value takes as an unsigned varint: 1 to 5. */
    public static int t0(int value) {
        if ((value & -128) == 0) {
            return 1;
        }
        if ((value & -16384) == 0) {
            return 2;
        }
        if ((value & -2097152) == 0) {
            return 3;
        }
        if ((value & -268435456) == 0) {
            return 4;
        }
        return 5;
    }
}
