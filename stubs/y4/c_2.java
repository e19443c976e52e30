// Stand-in for the event-transport library's client-metrics store type under its shrunk name (not
// served).
package y4;

public interface c_2 {
}
