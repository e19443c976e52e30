// Stand-in for a fragment special-effects controller (the fragment library's internals are not
// reachable from the app): the container its fragments' views are in.
package app.fragments2;

import android.view.ViewGroup;

public final class TransitionHost {
    public final ViewGroup container;

    public TransitionHost(ViewGroup container) {
        this.container = container;
    }
}
