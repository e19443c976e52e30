// Stand-in for the event-transport library's transport context under its shrunk name (not
// served): the backend, its extras and the priority.
package s4;

public class i_2 {
    public final String backendName;
    public final byte[] extras;
    public final int priority;

    public i_2(String backendName, byte[] extras, int priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
