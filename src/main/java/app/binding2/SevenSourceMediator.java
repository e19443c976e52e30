/*
 * Recomputes an item-count visibility value whenever any of seven LiveData sources changes. Each
 * SevenSourceObserver records its source's latest value in its slot and calls combine, which sets
 * this mediator's value from ItemCountVisibility.countVisibility. The sources therefore act as
 * triggers for the recomputation.
 */
package app.binding2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;
import app.counter.ItemCountVisibility;
import kotlin.jvm.functions.Function7;

public final class SevenSourceMediator extends MediatorLiveData {
    /**
     * Declared as Function7, but the only constructor assigns an ItemCountVisibility, which is
     * what lets combine cast it back.
     */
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
    public final void addSource(LiveData source, Observer onChanged) {
        throw null;
    }

    /**
     * Uses super.addSource because the override rejects calls; argument order assigns the sources
     * to first through seventh.
     */
    public SevenSourceMediator(MutableLiveData first, MutableLiveData second, MutableLiveData third, MutableLiveData fourth, MutableLiveData fifth, MutableLiveData sixth, MutableLiveData seventh, ItemCountVisibility combiner) {
        this.combiner = combiner;

        super.addSource(first, new SevenSourceObserver(this, 0)::invoke);
        super.addSource(second, new SevenSourceObserver(this, 1)::invoke);
        super.addSource(third, new SevenSourceObserver(this, 2)::invoke);
        super.addSource(fourth, new SevenSourceObserver(this, 3)::invoke);
        super.addSource(fifth, new SevenSourceObserver(this, 4)::invoke);
        super.addSource(sixth, new SevenSourceObserver(this, 5)::invoke);
        super.addSource(seventh, new SevenSourceObserver(this, 6)::invoke);
    }

    /**
     * countVisibility() takes no arguments, so the seven stored values are not passed to it.
     */
    public static final void combine(SevenSourceMediator mediator) {
        ItemCountVisibility combiner = (ItemCountVisibility) mediator.combiner;
        Integer value = combiner.countVisibility();
        // setValue needs the main thread, and it dispatches on every emission even when the
        // computed Integer is unchanged.
        mediator.setValue(value);
    }
}
