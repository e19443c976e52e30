// Stand-in for the event-transport library's critical section (not served): the work a
// synchronization guard runs, only the member the app's sources call.
package transport.sync;

public interface ResultSupplier {
    Object get();
}
