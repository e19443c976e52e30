// Stand-in for the event-transport library's event priority (not served).
package app.log;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
