// Stand-in for the event-transport library's SQLite event store (not served), under the name the
// store's cleanup step uses: only the members the app's sources call.
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.Logger;
import transport.mapping.CursorMapper;
import transport.store.EventStore;

public class EventsDatabase extends EventStore {
    public static final Logger logger = new Logger("SQLiteEventStore");

    public EventsDatabase(SQLiteOpenHelper openHelper) {
        super(openHelper);
    }

    /** Hands the cursor to the handler and closes it afterwards. */
    public static Object processCursor(Cursor cursor, CursorMapper handler) {
        return readCursor(cursor, handler);
    }
}
