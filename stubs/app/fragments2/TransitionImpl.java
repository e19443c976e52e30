// Stand-in for a fragment transition implementation (the fragment library's internals are not
// reachable from the app): only the member the app's sources call.
package app.fragments2;

import android.graphics.Rect;
import android.view.View;

public final class TransitionImpl {
    /** Writes the view's bounds in screen coordinates into outRect. */
    public static void getBoundsOnScreen(Rect outRect, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        outRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
