// Stand-in for the event-transport library's transport context (not served): the backend an
// event goes to and its priority, only the members the app's sources read.
package app.transport;

import app.log.Priority;

public class BackendRequest {
    public final String backendName;
    public final Priority priority;

    public BackendRequest(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "TransportContext(" + backendName + ", " + priority + ")";
    }
}
