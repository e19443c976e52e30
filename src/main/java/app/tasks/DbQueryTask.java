/*
 * Runs one EventStore query for a given event and returns its result. The kind field, set at
 * construction, picks between a boolean query and a query that returns an iterable.
 */
package app.tasks;

import transport.store.EventStore;
import transport.store.StoreOperation;

import transport.event.TransportEvent;

import transport.sync.ResultSupplier;

public final class DbQueryTask implements ResultSupplier {
    public final int kind;
    public final TaskRuntime owner;
    public final TransportEvent session;

    public DbQueryTask(TaskRuntime taskRuntime, TransportEvent transportEvent, int kind) {
        this.kind = kind;
        this.owner = taskRuntime;
        this.session = transportEvent;
    }

    @Override // transport.sync.ResultSupplier
    public final Object get() {
        int kind = this.kind;
        TransportEvent transportEvent = this.session;
        TaskRuntime taskRuntime = this.owner;
        // Kind 0 sends a StoreOperation tagged 0 and expects a Boolean. Every other kind sends one
        // tagged 1 and expects an Iterable, so a differently typed result throws
        // ClassCastException.
        switch (kind) {
            case 0:
                EventStore eventStore = (EventStore) taskRuntime.store;
                // Throws NullPointerException before any operation is built if the runtime has no
                // store.
                eventStore.getClass();
                // The unboxed boolean is boxed again on return, because get returns Object.
                return ((Boolean) eventStore.execute(new StoreOperation(eventStore, transportEvent, 0))).booleanValue();
            default:
                EventStore eventStore2 = (EventStore) taskRuntime.store;
                eventStore2.getClass();
                return (Iterable) eventStore2.execute(new StoreOperation(eventStore2, transportEvent, 1));
        }
    }
}
