// Stand-in for an ads SDK internal future callback (ads internals are not served): only the
// members the app's sources implement.
package com.google.android.gms.internal.ads;

public interface z31 {
    void H(Throwable error);

    void a(Object result);
}
