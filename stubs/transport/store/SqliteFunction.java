// Stand-in for the event-transport library's event-store function (not served): one step run on
// the store's open SQLiteDatabase, only the member the app's sources call.
package transport.store;

public interface SqliteFunction {
    Object apply(Object database);
}
