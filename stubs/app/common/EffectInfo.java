// Stand-in for the fragment library's special-effect info (package-private in the served
// androidx.fragment): the operation an animation or transition belongs to and the signal that
// cancels it.
package app.common;

import androidx.core.os.CancellationSignal;

import app.fragments2.LandanoPicturesHostBase;

public class EffectInfo {
    public Object operation;
    public CancellationSignal signal;

    /** Tells the operation that this effect has ended. */
    public final void complete() {
        ((LandanoPicturesHostBase) operation).completeSpecialEffect(signal);
    }
}
