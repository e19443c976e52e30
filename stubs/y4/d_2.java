// Stand-in for the event-transport library's event store type under its shrunk name (not served).
package y4;

public interface d_2 {
}
