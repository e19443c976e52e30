// Stand-in for a play-services-ads internal (not served): only the members the app's sources call.

package com.google.android.gms.internal.ads;

import android.util.Log;

/** The ads log. */
public final class pt {
    private static final String TAG = "Ads";

    private pt() {
    }

    public static void zze(String message) {
        Log.d(TAG, message);
    }

    public static void zzh(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
