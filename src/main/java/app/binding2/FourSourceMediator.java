package app.binding2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.z0_2;
import androidx.lifecycle.LiveData;
import functions.FourSourceCombiner;

/**
 * Keeps the latest value of four sources and combines them again on any change.
 */
public final class FourSourceMediator extends MediatorLiveData {
    public final FourSourceCombiner combiner;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    // Sources are only added by the constructor
    @Override
    public final void l(LiveData source, Observer onChanged) {
        // Any outside call fails with a NullPointerException.
        throw null;
    }

    public FourSourceMediator(MutableLiveData first, MutableLiveData second, MutableLiveData third, MutableLiveData fourth, FourSourceCombiner combiner) {
        // Set before the observers are registered.
        this.combiner = combiner;

        super.l(first, new z0_2(new FourSourceObserver(this, 0), 7));
        super.l(second, new z0_2(new FourSourceObserver(this, 1), 7));
        super.l(third, new z0_2(new FourSourceObserver(this, 2), 7));
        super.l(fourth, new z0_2(new FourSourceObserver(this, 3), 7));
    }
}
