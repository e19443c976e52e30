package app.binding2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.z0_2;
import androidx.lifecycle.LiveData;
import functions.ThreeSourceCombiner;
import nearby.ProgressCalculator;

/**
 * Keeps the latest value of three sources and recalculates progress whenever any of them changes.
 */
public final class ThreeSourceMediator extends MediatorLiveData {
    public final ThreeSourceCombiner combiner;
    public Object first;
    public Object second;
    public Object third;

    // Sources are only added by the constructor
    @Override
    public final void l(LiveData source, Observer onChanged) {
        // Any outside call fails with a NullPointerException.
        throw null;
    }

    public ThreeSourceMediator(MutableLiveData first, MutableLiveData second, MutableLiveData third, ProgressCalculator combiner) {
        // Set before registration so the combiner is in place for every observer.
        this.combiner = combiner;

        super.l(first, new z0_2(new ThreeSourceObserver(this, 0), 6));
        super.l(second, new z0_2(new ThreeSourceObserver(this, 1), 6));
        super.l(third, new z0_2(new ThreeSourceObserver(this, 2), 6));
    }
}
