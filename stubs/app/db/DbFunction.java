// Stand-in for the event-transport library's event-store function (not served), under the name
// the store's cleanup and next_request_ms steps use.
package app.db;

import transport.store.SqliteFunction;

public interface DbFunction extends SqliteFunction {
}
