package app.camera;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

import app.camera.state.InitialState;

/**
 * Returns the value of the active {@link #source}, or a default value while
 * no source is set.
 */
public final class SourcedLiveData extends MediatorLiveData
{
    public LiveData source;
    public final Object defaultValue;

    /**
     * Creates a new {@link SourcedLiveData}.
     *
     * @param valueIfDetached The value to return while no {@link #source} is
     *                        set
     */
    public SourcedLiveData(@NonNull InitialState valueIfDetached)
    {
        defaultValue = valueIfDetached;
    }

    /**
     * Returns the value from the active {@link #source}.
     *
     * @return {@code source}'s current value, or the default value while no
     * source is set.
     */
    @Override
    public final Object getValue()
    {
        // The default is returned until setSource is called for the first time.
        if (source == null)
        {
            return defaultValue;
        }

        return source.getValue();
    }

    /**
     * Sets the active {@code source}, replacing the previous one.
     *
     * @param newSource The new {@code source} to be applied.
     */
    @SuppressWarnings("unchecked")
    public final void setSource(@NonNull MutableLiveData newSource)
    {
        // Any registration kept for the previous source is removed before the new one is added, so
        // only one source feeds this value.
        if (source != null)
        {
            removeSource(source);
        }

        // Assigned before registering, so getValue() already reads the new source if the observer fires
        // during registration.
        source = newSource;
        // Registers through the superclass, because this class's own addSource always throws.
        super.addSource(newSource, new ObserverDispatcher(0, this));
    }

    /**
     * Not supported, the source is set via {@link #setSource(MutableLiveData)}.
     *
     * @param source The source to observe
     * @param onChanged The source's observer
     */
    @Override
    public final void addSource(@NonNull LiveData source, @NonNull Observer onChanged)
    {
        // Throws a NullPointerException, so any direct call fails.
        throw null;
    }
}
