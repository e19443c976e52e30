package app.futures;

public final class Waiter {

    /**
     * Built with the marker constructor, so the tombstone never holds a thread.
     */
    public static final Waiter tombstone = new Waiter(0);

    public volatile Thread thread;

    public volatile Waiter next;

    // Creates a waiter without registering the current thread
    public Waiter(int marker) {

    }

    /**
     * Records the current thread with a lazy write. Other threads see it once the waiter is
     * published by CAS.
     */
    public Waiter() {
        AbstractFuture.atomicHelper.lazySetThread(this, Thread.currentThread());
    }


}
