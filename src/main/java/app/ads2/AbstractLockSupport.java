/*
 * Abstract atomic-update operations on AbstractFuture state: compare-and-set of listeners, value
 * and waiters, setters for a Waiter's next link and thread, acquire and release, and two queries
 * taking m31. Subclasses supply each primitive.
 */
package app.ads2;

import app.futures.AbstractFuture;
import app.futures.Listener;
import app.futures.Waiter;

import com.google.android.gms.internal.ads.m31;

import java.util.Set;

public abstract class AbstractLockSupport {
    /**
     * Returns false unless overridden, and cancel is likewise a no-op by default.
     */
    public boolean isLocked() {
        return false;
    }

    public AbstractLockSupport() {}

    // the int argument is ignored
    public AbstractLockSupport(int variant) {}

    public abstract boolean casListeners(AbstractFuture future, Listener expected, Listener update);
    public abstract boolean casValue(AbstractFuture future, Object expected, Object update);
    public abstract boolean casWaiters(AbstractFuture future, Waiter expected, Waiter update);
    public abstract void setNext(Waiter waiter, Waiter newNext);
    public abstract void setThread(Waiter waiter, Thread newValue);

    public void cancel() {}
    public abstract void acquire();
    public abstract void release();
    public abstract int countOf(m31 expected);
    public abstract void collectInto(m31 end, Set seen);
}
