/*
 * Combines five LiveData sources into one value. Each source gets a FiveSourceObserver tagged with
 * its index, which stores that source's newest value in the matching field and sets this
 * mediator's value to SendEnabledCheck.canSend over all five slots.
 */
package app.binding2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;
import nearby.SendEnabledCheck;

public final class FiveSourceMediator extends MediatorLiveData {
    public final SendEnabledCheck combiner;
    /**
     * Slots hold each source's latest value; they stay null until that source emits and are
     * written only by the observers.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    // Sources are only added by the constructor
    @Override
    public final void addSource(LiveData source, Observer onChanged) {
        throw null;
    }

    /**
     * Registers through super.addSource because this class's own addSource override rejects calls;
     * argument order decides which field each source fills, first to fifth.
     */
    public FiveSourceMediator(MutableLiveData first, MutableLiveData second, MutableLiveData third, MutableLiveData fourth, MutableLiveData fifth) {
        this.combiner = SendEnabledCheck.INSTANCE;

        super.addSource(first, new FiveSourceObserver(this, 0)::invoke);
        super.addSource(second, new FiveSourceObserver(this, 1)::invoke);
        super.addSource(third, new FiveSourceObserver(this, 2)::invoke);
        super.addSource(fourth, new FiveSourceObserver(this, 3)::invoke);
        super.addSource(fifth, new FiveSourceObserver(this, 4)::invoke);
    }
}
