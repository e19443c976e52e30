// Stand-in for the event-transport library's work initializer under its shrunk name (not served):
// its event store and its scheduler.
package x4;

public class j_2 {
    public final Object b;
    public final Object c;

    public j_2(Object store, c_2 scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
