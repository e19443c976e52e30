// Stand-in for a play-services-vision internal (not served): only the members the app's sources
// call.

package com.google.android.gms.internal.vision;

import binder.RemoteProxy;

/** The native barcode detector handle. */
public abstract class g3_2 {
    /** The remote detector, or null when it is not available. */
    public abstract RemoteProxy c();
}
