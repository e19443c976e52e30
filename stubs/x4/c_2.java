// Stand-in for the event-transport library's work scheduler under its shrunk name (not served):
// schedules an upload for a transport context.
package x4;

import s4.i_2;

public interface c_2 {
    void a(i_2 transport, int attempt, boolean force);
}
