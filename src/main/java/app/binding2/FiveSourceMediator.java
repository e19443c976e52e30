package app.binding2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.z0_2;
import androidx.lifecycle.LiveData;
import nearby.SendEnabledCheck;

/**
 * Keeps the latest value of five sources and recomputes canSend whenever any of them changes.
 */
public final class FiveSourceMediator extends MediatorLiveData {
    public final SendEnabledCheck combiner;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    // Sources are only added by the constructor
    @Override
    public final void l(LiveData source, Observer onChanged) {
        // Any outside call fails with a NullPointerException.
        throw null;
    }

    public FiveSourceMediator(MutableLiveData first, MutableLiveData second, MutableLiveData third, MutableLiveData fourth, MutableLiveData fifth) {
        // Always the shared instance; this mediator takes no combiner argument.
        this.combiner = SendEnabledCheck.INSTANCE;

        super.l(first, new z0_2(new FiveSourceObserver(this, 0), 8));
        super.l(second, new z0_2(new FiveSourceObserver(this, 1), 8));
        super.l(third, new z0_2(new FiveSourceObserver(this, 2), 8));
        super.l(fourth, new z0_2(new FiveSourceObserver(this, 3), 8));
        super.l(fifth, new z0_2(new FiveSourceObserver(this, 4), 8));
    }
}
