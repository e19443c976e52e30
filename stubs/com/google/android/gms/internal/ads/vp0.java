// Stand-in for a shrunk class of the ads library (not served) that the build merged with the app's
// swipe-refresh callback: only the members the app's sources call.
package com.google.android.gms.internal.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.listeners.FilterListener;

public final class vp0 implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int sourceId;
    public final int kind;

    public vp0(Object target, int sourceId, int kind) {
        this.target = target;
        this.sourceId = sourceId;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        ((FilterListener) target).onRefresh(sourceId);
    }
}
