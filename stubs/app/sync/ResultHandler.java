// Stand-in for the event-transport library's critical section (not served): work run under the
// store's guard, answering a result.
package app.sync;

public interface ResultHandler {
    Object compute();
}
