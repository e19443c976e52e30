// Stand-in for the fragment library's transition info (package-private in the served
// androidx.fragment): the special-effect info of a transition.
package app.fragments2;

import androidx.core.os.CancellationSignal;

import app.common.EffectInfo;

public class TransitionEffectInfo extends EffectInfo {
    public TransitionEffectInfo(LandanoPicturesHostBase operation, CancellationSignal signal) {
        this.operation = operation;
        this.signal = signal;
    }
}
