// Stand-in for an ads SDK internal holder (ads internals are not served): the shared value the
// app's sources store.
package com.google.android.gms.internal.ads;

public final class w91 {
    public static final Object b = new Object();

    private w91() {
    }
}
