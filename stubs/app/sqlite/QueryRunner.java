// Stand-in for the event-transport library's event store (not served): runs a function on a
// cursor and closes the cursor after. Only the members the app's sources call.
package app.sqlite;

import android.database.Cursor;

public class QueryRunner {
    public static final CursorExecutor executor = new CursorExecutor();

    public static Object mapCursor(Cursor cursor, RowMapper mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
