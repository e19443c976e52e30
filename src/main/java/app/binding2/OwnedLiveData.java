/*
 * MutableLiveData tied to an ObserverList: construction creates a GuardedObserver for it and
 * registers that guard in the list, so writes through guard reach this object unless the guard is
 * muted.
 */
package app.binding2;

import androidx.lifecycle.MutableLiveData;

import app.util.StandardUtils;

public class OwnedLiveData<T> extends MutableLiveData<T>
{
    public final ObserverList owner;

    public final GuardedObserver guard;

    public OwnedLiveData(ObserverList owner)
    {
        this(owner, null);

        StandardUtils.checkParameterNotNull(owner, "owner");
    }

    public OwnedLiveData(ObserverList owner, T value)
    {
        super(value);

        StandardUtils.checkParameterNotNull(owner, "owner");

        this.owner = owner;

        // Must follow super(value) so the guard copies the initial value.
        guard = new GuardedObserver(owner, this);
    }
}
