/*
 * MutableLiveData mirror that writes through to a source LiveData; the muted flag lets callers
 * update the mirror without touching the source.
 */
package app.binding2;

import androidx.lifecycle.MutableLiveData;

import app.util.StandardUtils;

/**
 * Adds itself to the owner list and passes posted and set values on to the source unless muted
 */
public final class GuardedObserver
        extends MutableLiveData
{
    public final MutableLiveData source;

    /**
     * When true, setValue and postValue change only this object.
     */
    public boolean muted = false;

    public GuardedObserver(
            ObserverList
                    owner,
            MutableLiveData data)
    {
        // Starts with the source's current value so the two agree at construction; later changes
        // made directly to source are not copied back here.
        super(data.getValue());

        StandardUtils.checkParameterNotNull(owner, "owner");
        StandardUtils.checkParameterNotNull(data, "data");

        source = data;

        owner.add(this);
    }

    @Override
    public final void postValue(Object t)
    {
        super.postValue(t);

        if (!muted)
        {
            source.postValue(t);
        }
    }

    @Override
    public final void setValue(Object value)
    {
        super.setValue(value);

        if (!muted)
        {
            source.setValue(value);
        }
    }
}
