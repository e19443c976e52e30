// Stand-in for an ads SDK internal task tracker (ads internals are not served): collects finished
// tasks and hands them on when flushed.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class xu0 {
    public final List<tu0> finished = new ArrayList<>();
    public final List<tu0> flushed = new ArrayList<>();

    public synchronized void a(tu0 task) {
        finished.add(task);
    }

    public synchronized void g() {
        flushed.addAll(finished);
        finished.clear();
    }
}
