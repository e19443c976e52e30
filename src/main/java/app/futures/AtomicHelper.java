/*
 * Provides the lock-free primitives a future relies on, using five field updaters passed in by the
 * caller. It offers lazy writes for a waiter's thread and next link, and compare-and-set for a
 * future's waiter-stack head, listener list and value. Each updater must target the matching field
 * of Waiter or AbstractFuture, because the methods use them without checks.
 */
package app.futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.ads2.AbstractLockSupport;

public final class AtomicHelper extends AbstractLockSupport {

    public final AtomicReferenceFieldUpdater waiterThreadUpdater;

    public final AtomicReferenceFieldUpdater waiterNextUpdater;

    public final AtomicReferenceFieldUpdater waiterHeadUpdater;

    public final AtomicReferenceFieldUpdater listenersUpdater;

    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater listenerUpdater, AtomicReferenceFieldUpdater resultUpdater) {
        super(0);
        waiterThreadUpdater = threadUpdater;
        waiterNextUpdater = nextUpdater;
        waiterHeadUpdater = headUpdater;
        listenersUpdater = listenerUpdater;
        valueUpdater = resultUpdater;
    }

    /**
     * lazySet is an ordered store without a full fence, cheaper than a volatile write; other
     * threads are guaranteed to see it only after a later volatile write or compare-and-set
     * publishes it.
     */
    @Override
    public final void lazySetThread(Waiter waiter, Thread thread) {
        waiterThreadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final void lazySetNext(Waiter waiter, Waiter next) {
        waiterNextUpdater.lazySet(waiter, next);
    }

    @Override
    public final boolean casWaiters(AbstractFuture abstractFuture, Waiter expect, Waiter update) {
        // Retries only when compareAndSet fails while the field still equals expect, which covers
        // a spurious failure. For example, with head W1, expecting W1 and updating to W2, success
        // returns true; if another thread set W3 first, get returns W3, not W1, and the call
        // returns false.
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = waiterHeadUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == expect);
        return false;
    }

    @Override
    public final boolean casListeners(AbstractFuture abstractFuture, Listener expect, Listener update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = listenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == expect);
        return false;
    }

    @Override
    public final boolean casValue(AbstractFuture abstractFuture, Object expect, Object update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == expect);
        return false;
    }
}
