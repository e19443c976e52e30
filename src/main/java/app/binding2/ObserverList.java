/*
 * List of GuardedObservers that also keeps a counter. Lookups and removals given any other type
 * report not found without searching. The counter is changed here and read by TextField.getValue,
 * all under the list's own monitor.
 */
package app.binding2;

import java.util.ArrayList;

/**
 * A list of observers
 */
public final class ObserverList
        extends ArrayList<GuardedObserver>
{
    /**
     * Counter changed under this list's lock
     */
    public long activeCount = 0;

    public final boolean contains(Object value)
    {
        return !(value instanceof GuardedObserver) ? false : super.contains((GuardedObserver) value);
    }

    /**
     * Decrements the counter
     */
    public final void decrement()
    {
        // Has no lower bound: from 0 it becomes -1, which TextField's unsigned comparison treats
        // as a large positive count.
        synchronized (this)
        {
            activeCount += -1L;
        }
    }

    public final int indexOf(Object value)
    {
        return !(value instanceof GuardedObserver) ? -1 : super.indexOf((GuardedObserver) value);
    }

    /**
     * Increments the counter
     */
    public final void increment()
    {
        synchronized (this)
        {
            activeCount += 1L;
        }
    }

    public final int lastIndexOf(Object value)
    {
        return !(value instanceof GuardedObserver) ? -1 : super.lastIndexOf((GuardedObserver) value);
    }

    /**
     * Other types return false and leave the list unchanged.
     */
    public final boolean remove(Object value)
    {
        return !(value instanceof GuardedObserver) ? false : super.remove((GuardedObserver) value);
    }
}
