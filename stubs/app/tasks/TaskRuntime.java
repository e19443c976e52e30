// Stand-in for the event-transport library's uploader (not served): the event store, clock and
// work scheduler its steps read.
package app.tasks;

import transport.store.EventStore;
import transport.time.Clock;

public final class TaskRuntime {
    public final EventStore store;
    public final Clock clock;
    /** The work scheduler that plans the next upload attempt. */
    public final ScanCompletedListener listener;

    public TaskRuntime(EventStore store, Clock clock, ScanCompletedListener listener) {
        this.store = store;
        this.clock = clock;
        this.listener = listener;
    }
}
