/*
 * Merges two LiveData sources with a Function2: each source's TwoSourceObserver stores its latest
 * value in first or second and sets this mediator's value to combiner applied to both.
 */
package app.binding2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;
import kotlin.jvm.functions.Function2;

public final class TwoSourceMediator extends MediatorLiveData {
    public final Function2 combiner;
    public Object first;
    public Object second;

    // Sources are only added by the constructor
    @Override
    public final void addSource(LiveData source, Observer onChanged) {
        throw null;
    }

    /**
     * Registers via super.addSource since the override rejects calls; the first argument fills
     * first and the second fills second.
     */
    public TwoSourceMediator(MutableLiveData first, MutableLiveData second, Function2 combiner) {
        this.combiner = combiner;

        super.addSource(first, new TwoSourceObserver(this, 0)::invoke);
        super.addSource(second, new TwoSourceObserver(this, 1)::invoke);
    }
}
