// Stand-in for an ads SDK internal tracked task (ads internals are not served): whether it is
// still pending, its failure and its outcome.
package com.google.android.gms.internal.ads;

public class tu0 {
    public boolean pending = true;
    public boolean succeeded;
    public Throwable error;

    public boolean zzj() {
        return pending;
    }

    public void d(Throwable error) {
        this.error = error;
    }

    public void zzf(boolean succeeded) {
        this.succeeded = succeeded;
        this.pending = false;
    }
}
