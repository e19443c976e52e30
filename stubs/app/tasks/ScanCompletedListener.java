// Stand-in for the event-transport library's work scheduler (not served), under the name the
// uploader's retry step casts it to: plans the next upload attempt of a transport context.
package app.tasks;

import transport.event.TransportEvent;

public interface ScanCompletedListener {
    void onScanCompleted(TransportEvent transportContext, int attemptNumber, boolean force);
}
