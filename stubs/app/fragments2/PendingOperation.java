// Stand-in for a fragment special-effects operation (the fragment library's internals are not
// reachable from the app): the fragment's view and the state it ends in (1 removed, 2 visible,
// 3 gone, 4 invisible).
package app.fragments2;

import android.view.View;

public final class PendingOperation {
    public final FragmentView fragment;
    public final int finalState;

    public PendingOperation(View view, int finalState) {
        this.fragment = new FragmentView(view);
        this.finalState = finalState;
    }

    /** The operation's fragment, as far as the app's sources read it: its view. */
    public static final class FragmentView {
        public final View view;

        public FragmentView(View view) {
            this.view = view;
        }
    }
}
