// Stand-in for a play-services-ads internal (not served): only the members the app's sources call.

package com.google.android.gms.internal.ads;

import android.util.Log;

/** Reports a text under a name. */
public final class pq0 {
    private pq0() {
    }

    public static void f(String name, String text) {
        Log.d("Ads", name + ": " + text);
    }
}
