/*
 * Merges four LiveData sources with a caller-supplied Function4. Each source is wired to a
 * FourSourceObserver with its index, which records the latest value in the matching field and sets
 * this mediator's value to combiner applied to all four slots; unset slots are null.
 */
package app.binding2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;
import kotlin.jvm.functions.Function4;

public final class FourSourceMediator extends MediatorLiveData {
    public final Function4 combiner;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    // Sources are only added by the constructor
    @Override
    public final void addSource(LiveData source, Observer onChanged) {
        throw null;
    }

    /**
     * Uses super.addSource since the override rejects calls; argument order maps the sources to
     * first through fourth.
     */
    public FourSourceMediator(MutableLiveData first, MutableLiveData second, MutableLiveData third, MutableLiveData fourth, Function4 combiner) {
        this.combiner = combiner;

        super.addSource(first, new FourSourceObserver(this, 0)::invoke);
        super.addSource(second, new FourSourceObserver(this, 1)::invoke);
        super.addSource(third, new FourSourceObserver(this, 2)::invoke);
        super.addSource(fourth, new FourSourceObserver(this, 3)::invoke);
    }
}
