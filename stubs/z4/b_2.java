// Stand-in for the event-transport library's critical section under its shrunk name (not
// served): work run under the store's guard.
package z4;

public interface b_2 {
    Object d();
}
