// Stand-in for the event-transport library's uploader under its shrunk name (not served): its
// client-metrics store.
package x4;

public class i_2 {
    public final Object i;

    public i_2(Object store) {
        this.i = store;
    }
}
