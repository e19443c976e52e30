package app.binding2;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.z0_2;
import androidx.lifecycle.z_2;
import app.counter.ItemCountVisibility;
import kotlin.jvm.functions.Function7;

/**
 * Keeps the latest value of seven sources and recomputes a visibility value on every change.
 */
public final class SevenSourceMediator extends b0_2 {
    public final Function7 combiner;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;

    // Sources are only added by the constructor
    @Override
    public final void l(z_2 source, d0_2 onChanged) {
        // Any outside call fails with a NullPointerException.
        throw null;
    }

    public SevenSourceMediator(c0_2 first, c0_2 second, c0_2 third, c0_2 fourth, c0_2 fifth, c0_2 sixth, c0_2 seventh, ItemCountVisibility combiner) {
        this.combiner = combiner;

        super.l(first, new z0_2(new SevenSourceObserver(this, 0), 9));
        super.l(second, new z0_2(new SevenSourceObserver(this, 1), 9));
        super.l(third, new z0_2(new SevenSourceObserver(this, 2), 9));
        super.l(fourth, new z0_2(new SevenSourceObserver(this, 3), 9));
        super.l(fifth, new z0_2(new SevenSourceObserver(this, 4), 9));
        super.l(sixth, new z0_2(new SevenSourceObserver(this, 5), 9));
        super.l(seventh, new z0_2(new SevenSourceObserver(this, 6), 9));
    }

    /**
     * countVisibility() takes no arguments, so the seven stored values are not passed to it.
     */
    public static final void combine(SevenSourceMediator mediator) {
        // This cast holds because the constructor only accepts an ItemCountVisibility.
        ItemCountVisibility combiner = (ItemCountVisibility) mediator.combiner;
        Integer value = combiner.countVisibility();
        mediator.k(value);
    }
}
