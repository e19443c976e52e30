package app.binding2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.z0_2;
import androidx.lifecycle.LiveData;
import app.counter.ItemCountVisibility;
import functions.SevenSourceCombiner;

/**
 * Keeps the latest value of seven sources and recomputes a visibility value on every change.
 */
public final class SevenSourceMediator extends MediatorLiveData {
    public final SevenSourceCombiner combiner;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;

    // Sources are only added by the constructor
    @Override
    public final void l(LiveData source, Observer onChanged) {
        // Any outside call fails with a NullPointerException.
        throw null;
    }

    public SevenSourceMediator(MutableLiveData first, MutableLiveData second, MutableLiveData third, MutableLiveData fourth, MutableLiveData fifth, MutableLiveData sixth, MutableLiveData seventh, ItemCountVisibility combiner) {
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
     * visibility() takes no arguments, so the seven stored values are not passed to it.
     */
    public static final void combine(SevenSourceMediator mediator) {
        // This cast holds because the constructor only accepts an ItemCountVisibility.
        ItemCountVisibility combiner = (ItemCountVisibility) mediator.combiner;
        Integer value = combiner.visibility();
        mediator.setValue(value);
    }
}
