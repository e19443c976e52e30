package app.binding2;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.z0_2;
import androidx.lifecycle.z_2;
import kotlin.jvm.functions.Function3;
import nearby.ProgressCalculator;

/**
 * Keeps the latest value of three sources and recalculates progress whenever any of them changes.
 */
public final class ThreeSourceMediator extends b0_2 {
    public final Function3 combiner;
    public Object first;
    public Object second;
    public Object third;

    // Sources are only added by the constructor
    @Override
    public final void l(z_2 source, d0_2 onChanged) {
        // Any outside call fails with a NullPointerException.
        throw null;
    }

    public ThreeSourceMediator(c0_2 first, c0_2 second, c0_2 third, ProgressCalculator combiner) {
        // Set before registration so the combiner is in place for every observer.
        this.combiner = combiner;

        super.l(first, new z0_2(new ThreeSourceObserver(this, 0), 6));
        super.l(second, new z0_2(new ThreeSourceObserver(this, 1), 6));
        super.l(third, new z0_2(new ThreeSourceObserver(this, 2), 6));
    }
}
