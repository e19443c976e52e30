package app.binding2;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.z0_2;
import androidx.lifecycle.z_2;
import kotlin.jvm.functions.Function4;

/**
 * Keeps the latest value of four sources and combines them again on any change.
 */
public final class FourSourceMediator extends b0_2 {
    public final Function4 combiner;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    // Sources are only added by the constructor
    @Override
    public final void l(z_2 source, d0_2 onChanged) {
        // Any outside call fails with a NullPointerException.
        throw null;
    }

    public FourSourceMediator(c0_2 first, c0_2 second, c0_2 third, c0_2 fourth, Function4 combiner) {
        // Set before the observers are registered.
        this.combiner = combiner;

        super.l(first, new z0_2(new FourSourceObserver(this, 0), 7));
        super.l(second, new z0_2(new FourSourceObserver(this, 1), 7));
        super.l(third, new z0_2(new FourSourceObserver(this, 2), 7));
        super.l(fourth, new z0_2(new FourSourceObserver(this, 3), 7));
    }
}
