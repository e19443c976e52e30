// Stand-in for the event-transport library's clock (not served): only the member the app's
// sources call.
package transport.time;

public interface Clock {
    /** The current time in milliseconds. */
    long now();
}
