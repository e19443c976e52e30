// Stand-in for a constant of the event-transport library's event store (not served): the app's
// sources only read it.
package app.sqlite;

public final class CursorExecutor {
}
