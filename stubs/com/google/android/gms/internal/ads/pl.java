// Stand-in for an ads SDK internal start-up step (ads internals are not served): ads are not part
// of this build, so running it does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class pl implements Runnable {
    public final Object owner;
    public final int kind;
    public final Context context;

    public pl(Object owner, int kind, Context context) {
        this.owner = owner;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
    }
}
