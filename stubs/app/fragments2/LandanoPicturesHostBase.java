// Stand-in for the fragment library's special-effects operation (package-private in the served
// androidx.fragment): the fragment it moves, the state it ends in (2 visible; others remove or hide
// the view) and whether its effects have ended.
package app.fragments2;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

public class LandanoPicturesHostBase {
    public final Fragment fragment;
    public final int finalState;
    public boolean effectsComplete;

    public LandanoPicturesHostBase(int finalState, Fragment fragment) {
        this.finalState = finalState;
        this.fragment = fragment;
    }

    /** Called when an animation or transition of this operation has ended. */
    public final void completeSpecialEffect(CancellationSignal signal) {
        effectsComplete = true;
    }
}
