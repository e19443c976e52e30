// Stand-in for a fragment operation's final state (the fragment library's internals are not
// reachable from the app): applies state 1 (removed), 2 (visible), 3 (gone) or 4 (invisible) to a
// view.
package app.viewstate;

import android.view.View;
import android.view.ViewGroup;

public final class ViewStates {
    private ViewStates() {
    }

    public static void applyState(int state, View view) {
        switch (state) {
            case 1: {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            }
            case 2:
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
                view.setVisibility(View.GONE);
                break;
            case 4:
                view.setVisibility(View.INVISIBLE);
                break;
            default:
                throw new IllegalArgumentException("Unknown state " + state);
        }
    }
}
