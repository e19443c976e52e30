// Stand-in for the event-transport library's transport context (not served), under the name the
// uploader pieces use; it is the same context as app.transport.BackendRequest, which the store's
// next_request_ms update takes.
package transport.event;

import app.log.Priority;
import app.transport.BackendRequest;

public final class TransportEvent extends BackendRequest {
    public TransportEvent(String backendName, Priority priority) {
        super(backendName, priority);
    }
}
