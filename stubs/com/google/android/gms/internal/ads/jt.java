// Stand-in for an ads SDK internal executor holder (ads internals are not served): the
// background executor the app's sources post to.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class jt {
    public static final Executor b = Executors.newSingleThreadExecutor();

    private jt() {
    }
}
