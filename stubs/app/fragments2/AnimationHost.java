// Stand-in for the fragment library's special-effects controller (its animation classes are
// package-private in the served androidx.fragment): the container the animated views are in.
package app.fragments2;

import android.view.ViewGroup;

public class AnimationHost {
    public final ViewGroup container;

    public AnimationHost(ViewGroup container) {
        this.container = container;
    }
}
