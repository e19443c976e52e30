package app.binding2;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.z0_2;
import androidx.lifecycle.z_2;
import kotlin.jvm.functions.Function2;

/**
 * Keeps the latest value of each of two sources and combines them again on every change.
 */
public final class TwoSourceMediator extends b0_2 {
    public final Function2 combiner;
    public Object first;
    public Object second;

    // Sources are only added by the constructor
    @Override
    public final void l(z_2 source, d0_2 onChanged) {
        // Any outside call fails with a NullPointerException.
        throw null;
    }

    public TwoSourceMediator(c0_2 first, c0_2 second, Function2 combiner) {
        // The combiner is set before any observer is registered.
        this.combiner = combiner;

        super.l(first, new z0_2(new TwoSourceObserver(this, 0), 5));
        super.l(second, new z0_2(new TwoSourceObserver(this, 1), 5));
    }
}
