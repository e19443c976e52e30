/*
 * Merges three LiveData sources with a ProgressCalculator. Each source is wired to a
 * ThreeSourceObserver, which stores its newest value in the matching slot and sets this mediator's
 * value to the calculator's result over all three slots.
 */
package app.binding2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;
import kotlin.jvm.functions.Function3;
import nearby.ProgressCalculator;

public final class ThreeSourceMediator extends MediatorLiveData {
    public final Function3 combiner;
    public Object first;
    public Object second;
    public Object third;

    // Sources are only added by the constructor
    @Override
    public final void addSource(LiveData source, Observer onChanged) {
        throw null;
    }

    /**
     * The calculator is stored as Function3 and the observers cast it back to ProgressCalculator;
     * super.addSource is used because the override rejects calls.
     */
    public ThreeSourceMediator(MutableLiveData first, MutableLiveData second, MutableLiveData third, ProgressCalculator combiner) {
        this.combiner = combiner;

        super.addSource(first, new ThreeSourceObserver(this, 0)::invoke);
        super.addSource(second, new ThreeSourceObserver(this, 1)::invoke);
        super.addSource(third, new ThreeSourceObserver(this, 2)::invoke);
    }
}
